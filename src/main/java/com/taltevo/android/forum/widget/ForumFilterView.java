/*
 * Compound view that inflates a forum filter bar with a scope row and a category row, each showing
 * a label and taking a click listener from its owner. The constructor's inflation fills the child
 * fields through onFinishInflate, so every setter and getter relies on that having run first. The
 * scope row starts hidden and is shown only when updateScopeFilter is told scopes exist.
 */
package com.taltevo.android.forum.widget;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.rest.ui.forum.TopicFilterDTO;

public class ForumFilterView extends FrameLayout {

    private View layoutScopeFilter;
    private View layoutCategoryFilter;
    private TextView tvScope;
    private TextView tvCategory;

    public ForumFilterView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public ForumFilterView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ForumFilterView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        // Passing true attaches the inflated layout under this FrameLayout, so the findViewById
        // calls in onFinishInflate can reach its children.
        LayoutInflater.from(context).inflate(R.layout.layout_forum_filter_view, this, true);
        // A view made in code is never finished by an inflater, so its children are found here too.
        onFinishInflate();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        layoutScopeFilter = findViewById(R.id.layout_scope_filter);
        layoutCategoryFilter = findViewById(R.id.layout_category_filter);
        tvScope = (TextView)findViewById(R.id.tv_scope);
        tvCategory = (TextView)findViewById(R.id.tv_category);
        // When this view is itself inflated from XML, this method runs again after the
        // constructor, so the lookups repeat and the scope row is hidden anew.
        layoutScopeFilter.setVisibility(View.GONE);
    }

    public void updateScopeFilter(TopicFilterDTO scope,boolean hasScopes) {
        // A null scope leaves both the row's visibility and its label unchanged rather than hiding
        // the row.
        if (scope == null){
            return;
        }
        // With hasScopes false the row is hidden, but its label is still updated below, so it is
        // current if the row is shown later.
        layoutScopeFilter.setVisibility(hasScopes ? View.VISIBLE : View.GONE);
        tvScope.setText(scope.getName());
    }

    /**
     * Changes the text only; unlike updateScopeFilter it never changes the row's visibility.
     */
    public void setScopeName(String scopeName){
        tvScope.setText(scopeName);
    }

    public void setCategoryName(String categoryName){
        tvCategory.setText(categoryName);
    }

    public TextView getTvCategory() {
        return tvCategory;
    }

    public TextView getTvScope() {
        return tvScope;
    }

    /**
     * The listener goes on the whole row container rather than its TextView, so a tap anywhere in
     * the row triggers it.
     */
    public void setLayoutScopeFilterClickListener(OnClickListener onClickListener){
        layoutScopeFilter.setOnClickListener(onClickListener);
    }

    public void setLayoutCategoryFilterClickListener(OnClickListener onClickListener){
        layoutCategoryFilter.setOnClickListener(onClickListener);
    }
}
