// Stand-in for TourGuide's Sequence (library served nowhere here): the ordered steps of a tour,
// with the overlay and the way a step is continued.
package tourguide.tourguide;

import java.util.ArrayList;
import java.util.Arrays;

public class Sequence {
    public enum ContinueMethod { OVERLAY, OVERLAY_LISTENER }

    public final ArrayList<ChainTourGuide> steps = new ArrayList<>();
    public Overlay defaultOverlay;
    public Object defaultPointer;
    public ContinueMethod continueMethod = ContinueMethod.OVERLAY;

    public static class SequenceBuilder {
        public final Sequence sequence = new Sequence();

        public SequenceBuilder add(ChainTourGuide... steps) {
            sequence.steps.addAll(Arrays.asList(steps));
            return this;
        }

        public SequenceBuilder setDefaultOverlay(Overlay overlay) {
            sequence.defaultOverlay = overlay;
            return this;
        }

        /**
         * Any Object is accepted as the pointer here and is only stored, while TourGuide's builder
         * takes its Pointer type.
         */
        public SequenceBuilder setDefaultPointer(Object pointer) {
            sequence.defaultPointer = pointer;
            return this;
        }

        public SequenceBuilder setContinueMethod(ContinueMethod continueMethod) {
            sequence.continueMethod = continueMethod;
            return this;
        }

        public Sequence build() {
            return sequence;
        }
    }
}
