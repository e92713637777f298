/*
 * Sends a click on a list item to the static click handler of one of five adapters, chosen by
 * kind. The adapter and item stored at construction are passed along together with the clicked
 * view.
 */
package com.tallaren.dazizhuatypingpro.ui.typing;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tallaren.dazizhuatypingpro.model.CategoriesBean;
import com.tallaren.dazizhuatypingpro.model.ListenLesson;

// Shared item click listener; kind selects the adapter and item type to dispatch to
public final class TypedClickListener implements View.OnClickListener {
    public final RecyclerView.Adapter adapter;
    public final Object item;
    public final int kind;

    public TypedClickListener(RecyclerView.Adapter adapter, Object item, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Kinds 0 to 3 each have their own branch. Any other value, including a negative one,
        // falls through to the track adapter. If the adapter or item does not match the kind, the
        // cast throws ClassCastException.
        switch (this.kind) {
            case 0: CategoryChooseActivity.LevelAdapter.onItemClick((CategoryChooseActivity.LevelAdapter)adapter, (CategoriesBean) item, v);
                return;
            case 1: LibraryTypingFragment.MatrixAdapter.onItemClick((LibraryTypingFragment.MatrixAdapter)adapter, (LibraryTypingFragment.MatrixGroup)item, v);
                return;
            case 2: ListenLessonListActivity.Adapter.onLessonClick((ListenLessonListActivity.Adapter)adapter, (ListenLesson)item, v);
                return;
            case 3: ListenTrainActivity.LessonAdapter.onItemClick((ListenTrainActivity.LessonAdapter)adapter, (ListenLesson)item, v);
                return;
            default: PracticeTabFragment.TrackAdapter.onItemClick((PracticeTabFragment.TrackAdapter)adapter, (PracticeTabFragment.TrackSpec) item, v);
                return;
        }
    }
}
