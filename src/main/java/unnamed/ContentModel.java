package unnamed;

import java.util.List;

/**
 * A piece of a Lottie shape group: it has a name and is told which contents come before and after
 * it in its group.
 */
public interface ContentModel {
    String getName();

    void setContents(List<ContentModel> contentsBefore, List<ContentModel> contentsAfter);
}
