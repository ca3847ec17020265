package mobilelocation.videoplayer.couplephotosuit.model;

/**
 * Entry type of Glob.tmpArray; nothing reads or writes a member of it yet.
 */
public class TempratureModel {
}
