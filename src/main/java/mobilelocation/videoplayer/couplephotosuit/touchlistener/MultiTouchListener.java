package mobilelocation.videoplayer.couplephotosuit.touchlistener;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import java.util.Arrays;

/**
 * Moves the view it is set on: one finger drags it; two fingers scale it and turn it about their
 * midpoint.
 */
public class MultiTouchListener implements View.OnTouchListener {

    private boolean twoFingers;
    // Where the gesture started, in the parent's coordinates: the finger, or the fingers' midpoint.
    private float startX, startY;
    private float startDistance, startAngle;
    private float startScale, startRotation, startTranslationX, startTranslationY;
    // The view's pivot less the start point, in the parent's coordinates.
    private float pivotOffsetX, pivotOffsetY;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                // Each new finger restarts the gesture from the view's current scale, turn and
                // place, so change made so far is kept and not applied twice.
                start(view, fingers(view, event, -1));
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The fingers still down go on with the gesture from where the view is now.
                start(view, fingers(view, event, event.getActionIndex()));
                break;
            case MotionEvent.ACTION_MOVE:
                move(view, fingers(view, event, -1));
                break;
        }
        // Returning true claims the whole gesture, so the moves and the second finger's events
        // reach this listener.
        return true;
    }

    private void start(View view, float[] fingers) {
        // A gesture begun with one finger stays a drag; scaling starts only when a second finger
        // calls start again.
        twoFingers = fingers.length == 4;
        startX = midX(fingers);
        startY = midY(fingers);
        startDistance = distance(fingers);
        startAngle = angle(fingers);
        startScale = view.getScaleX();
        startRotation = view.getRotation();
        startTranslationX = view.getTranslationX();
        startTranslationY = view.getTranslationY();
        // left + pivot + translation is where the pivot sits in the parent. For example, left 100,
        // pivotX 25, translation 10 and a start of 120 give 15.
        pivotOffsetX = view.getLeft() + view.getPivotX() + startTranslationX - startX;
        pivotOffsetY = view.getTop() + view.getPivotY() + startTranslationY - startY;
    }

    private void move(View view, float[] fingers) {
        if (!twoFingers) {
            view.setTranslationX(startTranslationX + fingers[0] - startX);
            view.setTranslationY(startTranslationY + fingers[1] - startY);
        } else if (fingers.length == 4 && startDistance > 0) {
            float scale = distance(fingers) / startDistance;
            float turn = angle(fingers) - startAngle;
            double radians = Math.toRadians(turn);
            // The pivot keeps its place beside the midpoint, scaled and turned with the fingers.
            float offsetX = (float) (scale * (pivotOffsetX * Math.cos(radians) - pivotOffsetY * Math.sin(radians)));
            float offsetY = (float) (scale * (pivotOffsetX * Math.sin(radians) + pivotOffsetY * Math.cos(radians)));
            view.setScaleX(startScale * scale);
            view.setScaleY(startScale * scale);
            view.setRotation(startRotation + turn);
            view.setTranslationX(startTranslationX + midX(fingers) - startX + offsetX - pivotOffsetX);
            view.setTranslationY(startTranslationY + midY(fingers) - startY + offsetY - pivotOffsetY);
        }
    }

    /**
     * x and y of the first one or two fingers down, less the one at index lifted, in the parent's
     * coordinates, which do not move with the view.
     */
    private static float[] fingers(View view, MotionEvent event, int lifted) {
        float[] points = new float[4];
        int count = 0;
        // Stops after two fingers, so a third finger is ignored.
        for (int i = 0; i < event.getPointerCount() && count < 4; i++) {
            if (i != lifted) {
                points[count++] = event.getX(i);
                points[count++] = event.getY(i);
            }
        }
        // Trimmed to 2 values for one finger or 4 for two.
        points = Arrays.copyOf(points, count);
        // Event coordinates are in the view's own moved and turned frame. The view matrix maps
        // them into the parent, less the view's left and top, which the loop below adds back.
        view.getMatrix().mapPoints(points);
        for (int i = 0; i < count; i += 2) {
            points[i] += view.getLeft();
            points[i + 1] += view.getTop();
        }
        return points;
    }

    private static float midX(float[] fingers) {
        return fingers.length == 4 ? (fingers[0] + fingers[2]) / 2 : fingers[0];
    }

    private static float midY(float[] fingers) {
        return fingers.length == 4 ? (fingers[1] + fingers[3]) / 2 : fingers[1];
    }

    private static float distance(float[] fingers) {
        // One finger gives 0, which move never divides by.
        return fingers.length == 4 ? (float) Math.hypot(fingers[2] - fingers[0], fingers[3] - fingers[1]) : 0;
    }

    private static float angle(float[] fingers) {
        return fingers.length == 4
                ? (float) Math.toDegrees(Math.atan2(fingers[3] - fingers[1], fingers[2] - fingers[0])) : 0;
    }
}
