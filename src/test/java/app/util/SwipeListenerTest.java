package app.util;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class SwipeListenerTest {

    @Test
    public void openingARowClosesOthersThenReportsItsPosition() {
        final List<String> calls = new ArrayList<>();
        SwipeListener listener = new SwipeListener(7, new SwipeListener.PositionCallback() {
            @Override
            public void onPositionChanged(int position) {
                calls.add("position " + position);
            }

            @Override
            public void onSwiped() {
                calls.add("close others");
            }
        });
        listener.onStartOpen(null);
        listener.onOpen(null);
        listener.onStartClose(null);
        listener.onClose(null);
        assertEquals("[close others, position 7]", calls.toString());
    }
}
