package prirefen.userpad;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void startShowsTheMenu() {
		AndroidUserPadV3Activity activity = Robolectric.buildActivity(AndroidUserPadV3Activity.class).setup().get();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.menu_layout).getVisibility());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.auto_layout).getVisibility());
	}
}
