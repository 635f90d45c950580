/*
 * Checks ForumFilterView built in both ways it supports: from an attribute set followed by a
 * direct onFinishInflate call, and from a context alone. The first test walks updateScopeFilter
 * through a null filter, a shown one and a hidden one, then checks the category label and that
 * each filter area passes itself to its listener in the order it was clicked. The second shows
 * that the context-only constructor still reaches its children without onFinishInflate.
 */
package com.taltevo.android.forum.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import com.taltevo.android.R;
import com.taltevo.rest.ui.forum.TopicFilterDTO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ForumFilterViewTest {

    /** As a layout declares it: made from attributes, then finished by the inflater. */
    private static ForumFilterView declared(Activity activity) {
        // Robolectric supplies an empty attribute set, and onFinishInflate is called directly
        // because no LayoutInflater runs here to call it.
        ForumFilterView view = new ForumFilterView(activity, Robolectric.buildAttributeSet().build());
        view.onFinishInflate();
        return view;
    }

    @Test
    public void scopeShowsOnlyWhenThereAreScopesAndLabelsAndClicksReachTheListeners() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ForumFilterView view = declared(activity);
        View scope = view.findViewById(R.id.layout_scope_filter);
        assertEquals(View.GONE, scope.getVisibility());

        // A null filter leaves the scope area as it was, even with true passed.
        view.updateScopeFilter(null, true);
        assertEquals("a null scope changes nothing", View.GONE, scope.getVisibility());
        TopicFilterDTO dto = new TopicFilterDTO();
        dto.setName("本园区");
        view.updateScopeFilter(dto, true);
        assertEquals(View.VISIBLE, scope.getVisibility());
        assertEquals("本园区", view.getTvScope().getText().toString());
        // The same filter with false hides the area again, so once a filter is given the flag
        // alone decides visibility.
        view.updateScopeFilter(dto, false);
        assertEquals(View.GONE, scope.getVisibility());

        view.setCategoryName("全部");
        assertEquals("全部", view.getTvCategory().getText().toString());
        final List<View> clicked = new ArrayList<>();
        view.setLayoutScopeFilterClickListener(v -> clicked.add(v));
        view.setLayoutCategoryFilterClickListener(v -> clicked.add(v));
        view.findViewById(R.id.layout_category_filter).performClick();
        scope.performClick();
        // Category was clicked first, then scope, and each listener received its own clicked view.
        assertEquals(2, clicked.size());
        assertSame(view.findViewById(R.id.layout_category_filter), clicked.get(0));
        assertSame(scope, clicked.get(1));
    }

    @Test
    public void aViewMadeInCodeFindsItsChildren() {
        // Built with only a context and no onFinishInflate call, yet the category label is still
        // found.
        ForumFilterView view = new ForumFilterView(Robolectric.buildActivity(Activity.class).setup().get());
        view.setCategoryName("全部");
        assertEquals("全部", view.getTvCategory().getText().toString());
    }
}
