// Stand-in for TourGuide's ToolTip (library served nowhere here): the title, text and gravity of
// a tour step.
package tourguide.tourguide;

public class ToolTip {
    public String title;
    public String description;
    public int gravity;

    public ToolTip setTitle(String title) {
        this.title = title;
        return this;
    }

    public ToolTip setDescription(String description) {
        this.description = description;
        return this;
    }

    public ToolTip setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }
}
