/*
 * Runs the MeCloud sequence as a chain of callbacks: sign-up success starts the save, save success
 * starts the query, and the query's callback fills a list shared with the test thread. The test
 * body only builds the chain and then polls that list. Either failure callback ends the test
 * through fail with the server's message.
 */
package com.obbelix.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.peldenia.chcmu.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The README's MeCloud example, against the local MeCloud server: init, sign up, save an object, query it. */
@RunWith(RobolectricTestRunner.class)
public class MeCloudTest {

    @Test
    public void signUpSaveAnObjectAndQueryIt() {
        // This is final so the anonymous callbacks can add to it, and the polling lambda at the
        // end reads it.
        final List<MeObject> found = new ArrayList<>();
        // Init comes before any user or object is built, with the app id and key the local server
        // accepts.
        MeCloud.init(RuntimeEnvironment.getApplication(), "demo-app", "demo-key");
        MeUser user = new MeUser();
        user.put("username", "lin");
        user.put("password", "secret");
        user.signUp(new SignUpCallback() {
            @Override
            public void onSuccess(final MeUser me) {
                MeObject note = new MeObject("Note");
                // The note's owner is the new user's object id, which is what the query filters on
                // later.
                note.put("owner", me.getObjectId());
                note.put("text", "first note");
                note.saveWithCallback(new SaveCallback() {
                    @Override
                    public void onSuccess(MeObject saved) {
                        MeQuery query = new MeQuery("Note");
                        query.whereEqualTo("owner", me.getObjectId());
                        query.findAll(new ListCallback() {
                            @Override
                            public void done(List<MeObject> result, MeError e) {
                                // The query's error argument is not checked here; a non-empty
                                // result is what ends the wait below.
                                found.addAll(result);
                            }
                        });
                    }

                    @Override
                    public void onFailure(MeError e) {
                        fail(e.getMsg());
                    }
                });
            }

            @Override
            public void onFailure(MeError e) {
                fail(e.getMsg());
            }
        });
        // Nothing is asserted until the third callback has delivered, polling for up to 10000 ms.
        Screens.idleUntil(() -> !found.isEmpty(), 10000);
        // The first found note is checked for the text that was saved.
        assertEquals("first note", found.get(0).getString("text"));
    }
}
