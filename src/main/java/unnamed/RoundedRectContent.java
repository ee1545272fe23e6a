/*
 * Builds the outline of an animated rounded rectangle for a Lottie drawable. The constructor
 * creates position, size and corner-radius keyframe animations from the RectangleShape and adds
 * them to the layer. Each animation reports changes through onValueChanged, which marks the cached
 * Path stale and asks the drawable to redraw. getPath rebuilds the outline only when it is stale,
 * clamping the radius and applying any simultaneous trim path that setContents picked up earlier.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.support.annotation.Nullable;

import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.model.content.RectangleShape;
import com.airbnb.lottie.model.content.ShapeTrimPath;
import com.airbnb.lottie.model.layer.BaseLayer;

import java.util.List;

public class RoundedRectContent implements RoundedRectContentInterface, BaseKeyframeAnimation.AnimationListener {

  private final String name;
  private final LottieDrawable lottieDrawable;
  private final Path path = new Path();
  private final RectF bounds = new RectF();

  private final BaseKeyframeAnimation<?, PointF> positionAnimation;
  private final BaseKeyframeAnimation<?, PointF> sizeAnimation;
  private final BaseKeyframeAnimation<?, Float> cornerRadiusAnimation;

  /**
   * An animation update sets this false; getPath rebuilds the path and sets it true, so repeated
   * draws with no change reuse path.
   */
  private boolean pathValid;

  @Nullable
  private ShapeTrimPathContent trimPath;

  public RoundedRectContent(LottieDrawable lottieDrawable, BaseLayer layer, RectangleShape rectangleShape) {
    this.name = rectangleShape.getName();
    this.lottieDrawable = lottieDrawable;
    positionAnimation = rectangleShape.getPosition().createAnimation();
    sizeAnimation = rectangleShape.getSize().createAnimation();
    cornerRadiusAnimation = rectangleShape.getCornerRadius().createAnimation();

    layer.addAnimation(positionAnimation);
    layer.addAnimation(sizeAnimation);
    layer.addAnimation(cornerRadiusAnimation);

    positionAnimation.addUpdateListener(this);
    sizeAnimation.addUpdateListener(this);
    cornerRadiusAnimation.addUpdateListener(this);
  }

  @Override public String getName() {
    return name;
  }

  @Override public void onValueChanged() {
    invalidate();
  }

  private void invalidate() {
    pathValid = false;
    // Both steps are needed: the cleared flag makes the next getPath rebuild, and invalidateSelf
    // requests the redraw that calls for it.
    lottieDrawable.invalidateSelf();
  }

  /**
   * Only the contents before this one are scanned. A later simultaneous trim replaces an earlier
   * one, and registering this as its listener makes trim changes invalidate the cached path too.
   */
  @Override public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
    for (int i = 0; i < contentsBefore.size(); i++) {
      Content content = contentsBefore.get(i);
      if (content instanceof ShapeTrimPathContent
          && ((ShapeTrimPathContent) content).getType() == ShapeTrimPath.Type.Simultaneously) {
        trimPath = (ShapeTrimPathContent) content;
        trimPath.addListener(this);
      }
    }
  }

  @Override public Path getPath() {
    if (pathValid) {
      return path;
    }

    path.reset();

    PointF size = sizeAnimation.getValue();
    float halfWidth = size.x / 2f;
    float halfHeight = size.y / 2f;
    float radius = cornerRadiusAnimation == null ? 0f : cornerRadiusAnimation.getValue();
    // The radius is capped at half the shorter side. For size 100x40 and radius 30, halfWidth is
    // 50 and halfHeight is 20, so radius becomes 20 and both short sides turn into full
    // semicircles.
    float maxRadius = Math.min(halfWidth, halfHeight);
    if (radius > maxRadius) {
      radius = maxRadius;
    }

    PointF position = positionAnimation.getValue();
    // position is the centre. Drawing starts on the right edge just below the top-right corner and
    // goes clockwise on screen, where y grows downward: right edge, bottom-right arc from 0° to
    // 90°, bottom edge, bottom-left arc, left edge, top-left arc, top edge, top-right arc.
    path.moveTo(position.x + halfWidth, position.y - halfHeight + radius);
    path.lineTo(position.x + halfWidth, position.y + halfHeight - radius);
    if (radius> 0) {
      // Each bounds box is the 2r square in that corner. arcTo with forceMoveTo false joins the
      // arc to the current point with a line.
      bounds.set(
          position.x + halfWidth - 2 * radius,
          position.y + halfHeight - 2 * radius,
          position.x + halfWidth,
          position.y + halfHeight);
      path.arcTo(bounds, 0, 90, false);
    }

    path.lineTo(position.x - halfWidth + radius, position.y + halfHeight);
    if (radius> 0) {
      bounds.set(
          position.x - halfWidth,
          position.y + halfHeight - 2 * radius,
          position.x - halfWidth + 2 * radius,
          position.y + halfHeight);
      path.arcTo(bounds, 90, 90, false);
    }

    path.lineTo(position.x - halfWidth, position.y - halfHeight + radius);
    if (radius> 0) {
      bounds.set(
          position.x - halfWidth,
          position.y - halfHeight,
          position.x - halfWidth + 2 * radius,
          position.y - halfHeight + 2 * radius);
      path.arcTo(bounds, 180, 90, false);
    }

    path.lineTo(position.x + halfWidth - radius, position.y - halfHeight);
    if (radius > 0) {
      bounds.set(
          position.x + halfWidth - 2 * radius,
          position.y - halfHeight,
          position.x + halfWidth,
          position.y - halfHeight + 2 * radius);
      path.arcTo(bounds, 270, 90, false);
    }
    path.close();

    // trimPath stays null unless setContents found a simultaneous trim.
    ShapeTrimUtils.applyTrimPathIfNeeded(path, trimPath);

    pathValid = true;
    return path;
  }
}
