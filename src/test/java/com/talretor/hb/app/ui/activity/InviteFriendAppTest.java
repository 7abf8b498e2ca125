package com.talretor.hb.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.talretor.hb.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The invite screen: its button opens the phone-book invite, back closes it. */
@RunWith(RobolectricTestRunner.class)
public class InviteFriendAppTest {
	@Test
	public void inviteOpensPhoneBookInviteAndBackCloses() {
		InviteFriendApp activity = Robolectric.buildActivity(InviteFriendApp.class).setup().get();
		activity.findViewById(R.id.btn_invite).performClick();
		assertEquals(MaxInviteFriend.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(R.id.title_bar_left_layout).performClick();
		assertTrue(activity.isFinishing());
	}
}
