/*
 * Checks the team editor, which receives a TeamItem holding the old name, type, price and the
 * allowed price range taken from the server's MIN_PRICE and MAX_PRICE. Saving valid input finishes
 * with RESULT_OK and stores the new name, intro and price. A blank name or an out-of-range price
 * raises a toast and sends nothing. A type 4 team hides its price field, and saving it keeps the
 * server's price.
 */
package com.peldenia.chcmu.pages.team;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.entities.team.TeamItem;
import com.peldenia.chcmu.testing.Doctors;
import com.peldenia.chcmu.testing.Screens;
import com.peldenia.chcmu.testing.TeamTesting;
import com.peldenia.chcmu.testing.TestServers;
import com.peldenia.chcmu.widgets.CustomImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import localserver.areas.TeamHandlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * 团队编辑 (team chat menu): the creator changes the team's name, intro and consult price.
 */
@RunWith(RobolectricTestRunner.class)
public class TeamEditorTest {

    /**
     * Defaults to a type 1 team priced at 30.
     */
    private static TeamEditorActivity open(Doctors me, String rid) {
        return open(me, rid, "1", "30");
    }

    private static TeamEditorActivity open(Doctors me, String rid, String type, String price) {
        TeamItem team = new TeamItem();
        team.setRid(rid);
        team.setTeamname("旧团队名");
        team.setType(type);
        team.setPrice(price);
        // The range travels in the item as strings; the toast check below compares against the
        // same constants.
        team.setMinprice(String.valueOf(TeamHandlers.MIN_PRICE));
        team.setMaxprice(String.valueOf(TeamHandlers.MAX_PRICE));
        Intent intent = new Intent(me.main, TeamEditorActivity.class);
        intent.putExtra("modify_item_info", team);
        return Screens.start(intent);
    }

    @Test
    public void creatorSavesNameIntroAndPrice() {
        Doctors me = Doctors.login("吴医生");
        TeamHandlers teams = TestServers.get().area(TeamHandlers.class);
        String rid = teams.addTeam(me.userid, "旧团队名", "1", TeamTesting.doctor("郑医生"));

        TeamEditorActivity activity = open(me, rid);
        // no avatar yet: the team-head placeholder shows where the user taps to change it
        CustomImageView avatar = (CustomImageView) activity.findViewById(R.id.team_editor_iv_avatar);
        assertTrue(avatar.isShown() && avatar.getHeight() > 0 && avatar.getHierarchy().hasPlaceholderImage());
        ((EditText) activity.findViewById(R.id.team_editor_et_name)).setText("新团队名");
        ((EditText) activity.findViewById(R.id.team_editor_et_desc)).setText("擅长心血管疾病");
        ((EditText) activity.findViewById(R.id.team_editor_et_price)).setText("¥80");
        activity.getTextViewRight().performClick();
        TeamTesting.awaitFinish(activity);

        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        assertEquals("新团队名", teams.team(rid).get("teamname").getAsString());
        assertEquals("擅长心血管疾病", teams.team(rid).get("teamdesc").getAsString());
        assertEquals("80", teams.team(rid).get("price").getAsString());
    }

    @Test
    public void invalidNameOrPriceIsNotSent() {
        Doctors me = Doctors.login("冯医生");
        TeamHandlers teams = TestServers.get().area(TeamHandlers.class);
        String rid = teams.addTeam(me.userid, "旧团队名", "1");

        TeamEditorActivity activity = open(me, rid);
        EditText name = (EditText) activity.findViewById(R.id.team_editor_et_name);
        // The name is spaces only, and the toast below treats it as empty, so whitespace is
        // trimmed before the empty check.
        name.setText("   ");
        activity.getTextViewRight().performClick();
        assertEquals("团队名称不能为0", ShadowToast.getTextOfLatestToast());

        name.setText("新团队名");
        ((EditText) activity.findViewById(R.id.team_editor_et_price)).setText("¥5");
        activity.getTextViewRight().performClick();
        assertEquals("咨询定价范围" + TeamHandlers.MIN_PRICE + "-" + TeamHandlers.MAX_PRICE, ShadowToast.getTextOfLatestToast());
        Screens.idleFor(200);
        // Neither refusal finishes the screen, and the name on the server is still the old one
        // after a 200 ms wait.
        assertEquals(false, activity.isFinishing());
        assertEquals("旧团队名", teams.team(rid).get("teamname").getAsString());
    }

    @Test
    public void hiddenPriceOfTypeFourTeamDoesNotBlockSaving() {
        Doctors me = Doctors.login("褚医生");
        TeamHandlers teams = TestServers.get().area(TeamHandlers.class);
        String rid = teams.addTeam(me.userid, "旧团队名", "4");
        // This is the price the server gave the new type 4 team; saving must leave it unchanged.
        String price = teams.team(rid).get("price").getAsString();

        // a type 4 team has no consult price to edit: the field is hidden
        TeamEditorActivity activity = open(me, rid, "4", price);
        // isShown is false, so the field or one of its parents is not visible. The save below
        // succeeding shows that a hidden price is not checked.
        assertEquals(false, activity.findViewById(R.id.team_editor_et_price).isShown());
        ((EditText) activity.findViewById(R.id.team_editor_et_name)).setText("新团队名");
        activity.getTextViewRight().performClick();
        TeamTesting.awaitFinish(activity);

        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        assertEquals("新团队名", teams.team(rid).get("teamname").getAsString());
        assertEquals(price, teams.team(rid).get("price").getAsString());
    }
}
