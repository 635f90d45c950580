/*
 * Creates ChatActivity under Robolectric and checks what injection gave it. The injected
 * view-model factory must create each listed ViewModel as that exact class. The fragment injector
 * must accept DetailFragment and refuse a plain Fragment. Calling only create() is enough to read
 * both fields.
 */
package com.taltevo.android.chat;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.arch.lifecycle.ViewModel;
import android.support.v4.app.Fragment;

import com.taltevo.android.chat.ui.about.AboutViewModel;
import com.taltevo.android.chat.ui.chat.ChatViewModel;
import com.taltevo.android.chat.ui.chat.PlayerViewModel;
import com.taltevo.android.chat.ui.chat.TranslationViewModel;
import com.taltevo.android.chat.ui.chat.VoiceViewModel;
import com.taltevo.android.chat.ui.detail.DetailFragment;
import com.taltevo.android.chat.ui.settings.SettingViewModel;
import com.taltevo.android.chat.ui.test.HttpTestViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import dagger.android.DispatchingAndroidInjector;

@RunWith(RobolectricTestRunner.class)
public class ActivityInjectionTest {

    @Test
    public void chatActivityIsInjectedFromTheWholeGraph() {
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class).create().get();

        List<Class<? extends ViewModel>> models = Arrays.asList(ChatViewModel.class, VoiceViewModel.class,
                PlayerViewModel.class, SettingViewModel.class, AboutViewModel.class, TranslationViewModel.class,
                HttpTestViewModel.class);
        for (Class<? extends ViewModel> model : models) {
            // assertSame on the class rules out the factory returning a subclass or a different
            // model for the requested key.
            assertSame(model, activity.mViewModelFactory.create(model).getClass());
        }

        DispatchingAndroidInjector<Fragment> fragments = activity.fragmentInjector;
        // maybeInject returns true when the graph has an injector bound for the fragment's class.
        assertTrue(fragments.maybeInject(new DetailFragment()));
        // A plain Fragment has no binding, so maybeInject reports false instead of throwing.
        assertFalse(fragments.maybeInject(new Fragment()));
    }
}
