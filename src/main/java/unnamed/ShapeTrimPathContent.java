/*
 * Holds the three keyframe animations of one trim path, built from the model and registered with
 * the owning layer, and passes each of their updates on to its own listeners. ShapeTrimUtils reads
 * the current start, end and offset values through the getters to cut a path.
 */
package unnamed;

import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.model.content.ShapeTrimPath;
import com.airbnb.lottie.model.layer.BaseLayer;

import java.util.ArrayList;
import java.util.List;

/**
 * A Lottie trim path: animated start and end (percent of the path's length) and offset (degrees,
 * 360 being the whole length). Listeners hear of every change of the three.
 */
public class ShapeTrimPathContent implements Content, BaseKeyframeAnimation.AnimationListener {

    private final String name;
    private final ShapeTrimPath.Type type;
    private final List<BaseKeyframeAnimation.AnimationListener> listeners = new ArrayList<>();
    private final BaseKeyframeAnimation<?, Float> startAnimation;
    private final BaseKeyframeAnimation<?, Float> endAnimation;
    private final BaseKeyframeAnimation<?, Float> offsetAnimation;

    public ShapeTrimPathContent(BaseLayer layer, ShapeTrimPath trimPath) {
        name = trimPath.getName();
        type = trimPath.getType();
        startAnimation = trimPath.getStart().createAnimation();
        endAnimation = trimPath.getEnd().createAnimation();
        offsetAnimation = trimPath.getOffset().createAnimation();

        // Registering them with the layer lets it advance their progress together with its other
        // animations.
        layer.addAnimation(startAnimation);
        layer.addAnimation(endAnimation);
        layer.addAnimation(offsetAnimation);

        // A change in any of the three calls onValueChanged below, which fans out to every
        // listener.
        startAnimation.addUpdateListener(this);
        endAnimation.addUpdateListener(this);
        offsetAnimation.addUpdateListener(this);
    }

    @Override
    public void onValueChanged() {
        // Listeners are called in the order they were added. One added twice is called twice.
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onValueChanged();
        }
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
        // Nothing to do
    }

    public void addListener(BaseKeyframeAnimation.AnimationListener listener) {
        listeners.add(listener);
    }

    public ShapeTrimPath.Type getType() {
        return type;
    }

    public BaseKeyframeAnimation<?, Float> getStart() {
        return startAnimation;
    }

    public BaseKeyframeAnimation<?, Float> getEnd() {
        return endAnimation;
    }

    public BaseKeyframeAnimation<?, Float> getOffset() {
        return offsetAnimation;
    }
}
