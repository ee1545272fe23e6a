package unnamed;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.support.annotation.Nullable;

/**
 * Cuts a path down to the part a trim path keeps.
 */
class ShapeTrimUtils {

    /**
     * Keeps the part of path between the trim path's start and end (percent of its length),
     * both moved on by the offset (degrees, 360 being the whole length). A part that runs past
     * the end continues from the path's start. No trim path, or one keeping it all, leaves the
     * path as it is; one keeping nothing empties it. Only the path's first contour is measured.
     */
    static void applyTrimPathIfNeeded(Path path, @Nullable ShapeTrimPathContent trimPath) {
        if (trimPath == null) {
            return;
        }
        float start = clamp(trimPath.getStart().getValue() / 100f);
        float end = clamp(trimPath.getEnd().getValue() / 100f);
        float offset = trimPath.getOffset().getValue() / 360f;
        applyTrimPath(path, Math.min(start, end), Math.max(start, end), offset);
    }

    private static void applyTrimPath(Path path, float start, float end, float offset) {
        float span = end - start;
        if (span >= 1f) {
            return;
        }
        if (span <= 0f) {
            path.reset();
            return;
        }
        PathMeasure measure = new PathMeasure(path, false);
        float length = measure.getLength();
        if (length <= 0f) {
            return;
        }
        float from = start + offset;
        from -= (float) Math.floor(from);
        float to = from + span;

        Path trimmed = new Path();
        if (to <= 1f) {
            measure.getSegment(from * length, to * length, trimmed, true);
        } else {
            measure.getSegment(from * length, length, trimmed, true);
            measure.getSegment(0f, (to - 1f) * length, trimmed, true);
        }
        path.set(trimmed);
    }

    private static float clamp(float value) {
        return Math.max(0f, Math.min(1f, value));
    }
}
