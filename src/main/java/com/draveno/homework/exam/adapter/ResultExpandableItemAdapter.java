/*
 * Renders a three-level collapsible tree of exam question groups with the
 * BaseMultiItemQuickAdapter library: level 0 rows are ExamTreeOneBean, level 1 rows
 * ExamTreeTwoBean and leaf rows ExamTreeThreeBean, each bound to its own layout. The page type
 * fixed at construction switches between two looks: for 1, rows show a question count and a
 * tri-state selection icon; for any other value, rows show a totals-and-accuracy subtitle. Group
 * rows toggle expansion from their arrow, and from their text only when no listener is set; other
 * taps go to the registered onItemClickListener along with the row's ancestors, found in the data
 * list through positions stored on each bean.
 */
package com.draveno.homework.exam.adapter;

import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.IExpandable;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.draveno.common.utils.ViewUtil;
import com.draveno.homework.R;
import com.draveno.homework.exam.bean.ExamTreeOneBean;
import com.draveno.homework.exam.bean.ExamTreeThreeBean;
import com.draveno.homework.exam.bean.ExamTreeTwoBean;

import java.util.List;

public class ResultExpandableItemAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * View-type keys registered in the constructor; convert switches on the holder's view type
     * against these, so an entity whose item type is none of them gets no binding.
     */
    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;
    public static final int TYPE_PERSON = 2;
    private static final String TAG = "Expand";

    private String id_2 = "0";

    /**
     * When true, expanding a level-0 row first collapses every other expanded row so only one
     * group stays open.
     */
    private boolean isOnlyExpandOne = false;

    private boolean isShowSelect = false;
    /**
     * 1 selects the selection look with counts and selection icons; any other value shows the
     * accuracy subtitle instead.
     */
    private int mPageType;

    /**
     * Registers one layout per tree level; pageType has no setter, so it holds for the adapter's
     * lifetime.
     */
    public ResultExpandableItemAdapter(List<MultiItemEntity> data, int pageType) {
        super(data);
        addItemType(TYPE_LEVEL_0, R.layout.result_item_expandable_lv0);
        addItemType(TYPE_LEVEL_1, R.layout.result_item_expandable_lv1);
        addItemType(TYPE_PERSON, R.layout.result_item_expandable_lv2);
        mPageType = pageType;
    }

    public void setShowSelect(boolean showSelect) {
        isShowSelect = showSelect;
    }

    public boolean isShowSelect() {
        return isShowSelect;
    }

    @Override
    protected void convert(@NonNull final BaseViewHolder holder, final MultiItemEntity item) {
        switch (holder.getItemViewType()) {
            case TYPE_PERSON:
                // Outside page type 1 the leaf subtitle needs did to be a decimal integer string,
                // since it is parsed and passed to format as the correct count.
                final ExamTreeThreeBean person = (ExamTreeThreeBean) item;
                holder.setText(R.id.title, person.getName());
                if (mPageType != 1) {
                    holder.setVisible(R.id.sub_title, true);
                    holder.setText(R.id.sub_title, format(person.getSum(), Integer.parseInt(person.getDid()), person.getAccuracy()));
                } else {
                    holder.setVisible(R.id.sub_title, false);
                }

                if (mPageType == 1) {
                    // In page type 1 both this area and the whole row report the same leaf click.
                    // Parents are resolved at click time: onePosition must index the leaf's
                    // level-0 bean in mData and twoPosition its level-1 child within that bean's
                    // sub items, otherwise the cast or lookup fails.
                    holder.getView(R.id.right_layout).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.i("Expand", "onClick: ");
                            if (mSelectListener != null) {
                                mSelectListener.onItemClick(v, (ExamTreeOneBean) mData.get(person.getOnePosition()), ((ExamTreeOneBean) mData.get(person.getOnePosition())).getSubItem(person.getTwoPosition()), person);
                            }
                        }
                    });
                    // The selection icon is tri-state against the leaf's question total, e.g. with
                    // sum 10: 0 selected shows the empty icon, 10 the full icon, 4 the partial
                    // icon. With selection off, a plain arrow is shown.
                    if (person.isShowSelect()) {
                        if (person.getSelectCount() == 0) {
                            holder.setImageResource(R.id.iv_question_right, R.drawable.ic_select_null);
                        } else {
                            if (person.getSelectCount() == person.getSum()) {
                                holder.setImageResource(R.id.iv_question_right, R.drawable.ic_select_all);
                            } else {
                                holder.setImageResource(R.id.iv_question_right, R.drawable.ic_select_part);
                            }
                        }
                    } else {
                        holder.setImageResource(R.id.iv_question_right, R.drawable.ic_arrow_right_small);
                    }
                    holder.setText(R.id.tv_question_count, person.getSum() + "道");
                    ViewUtil.setVisibility(holder.getView(R.id.right_layout), View.VISIBLE);
                }
                // Registered on every page type; with no listener set, tapping a leaf does
                // nothing.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        holder.getAdapterPosition();
                        ExamTreeThreeBean shopPersonItem = (ExamTreeThreeBean) item;
                        if (mSelectListener != null) {
                            mSelectListener.onItemClick(v, (ExamTreeOneBean) mData.get(shopPersonItem.getOnePosition()), ((ExamTreeOneBean) mData.get(shopPersonItem.getOnePosition())).getSubItem(shopPersonItem.getTwoPosition()), shopPersonItem);
                        }
                    }
                });
                break;

            case TYPE_LEVEL_1:
                final ExamTreeTwoBean two = (ExamTreeTwoBean) item;
                // The arrow icon is drawn from the current expanded state, so it changes once the
                // row is rebound after expand or collapse.
                holder.setText(R.id.title, two.getName())
                        .setImageResource(R.id.img_up, two.isExpanded() ? R.drawable.icon_exam_two_up : R.drawable.icon_exam_two_down);
                if (mPageType != 1) {
                    holder.setVisible(R.id.sub_title, true);
                    holder.setText(R.id.sub_title, format(two.getSum(), Integer.parseInt(two.getDid()), two.getAccuracy()));
                } else {
                    holder.setVisible(R.id.sub_title, false);
                }

                String id = two.getDid();
                int sum = two.getSum();
                // The arrow always toggles this group, passing false so the change is not
                // animated; the position is read at click time because expanding rows above shifts
                // it.
                holder.getView(R.id.img_up).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = holder.getAdapterPosition();
                        Log.d(TAG, "Level 1 item pos: " + pos);

                        if (two.isExpanded()) {
                            collapse(pos, false);
                        } else {
                            expand(pos, false);
                        }
                    }
                });

                // With a listener set, the text area reports the click with a null leaf and never
                // toggles; only when no listener exists does it fall back to expanding or
                // collapsing.
                holder.getView(R.id.layout_text).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = holder.getAdapterPosition();
                        if (mSelectListener != null) {
                            ExamTreeTwoBean shopPersonItem = (ExamTreeTwoBean) item;
                            ExamTreeOneBean oneBean = (ExamTreeOneBean) mData.get(shopPersonItem.getOnePosition());
                            mSelectListener.onItemClick(v, oneBean, shopPersonItem, null);
                        } else {
                            Log.d(TAG, "Level 1 item pos: " + pos);
                            if (two.isExpanded()) {
                                collapse(pos, false);
                            } else {
                                expand(pos, false);
                            }
                        }
                    }
                });
                if (mPageType == 1) {
                    holder.getView(R.id.right_layout).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mSelectListener != null) {
                                ExamTreeTwoBean shopPersonItem = (ExamTreeTwoBean) item;
                                ExamTreeOneBean oneBean = (ExamTreeOneBean) mData.get(shopPersonItem.getOnePosition());
                                mSelectListener.onItemClick(v, oneBean, shopPersonItem, null);
                            }
                        }
                    });

                    // Same tri-state selection icon as leaf rows, compared against this group's
                    // own selectCount and sum.
                    if (two.isShowSelect()) {
                        if (two.getSelectCount() == 0) {
                            holder.setImageResource(R.id.iv_question_right, R.drawable.ic_select_null);
                        } else {
                            if (two.getSelectCount() == two.getSum()) {
                                holder.setImageResource(R.id.iv_question_right, R.drawable.ic_select_all);
                            } else {
                                holder.setImageResource(R.id.iv_question_right, R.drawable.ic_select_part);
                            }
                        }
                    } else {
                        holder.setImageResource(R.id.iv_question_right, R.drawable.ic_arrow_right_small);
                    }
                    holder.setText(R.id.tv_question_count, two.getSum() + "道");
                    ViewUtil.setVisibility(holder.getView(R.id.right_layout), View.VISIBLE);
                }
                break;
            case TYPE_LEVEL_0:
                final ExamTreeOneBean one = (ExamTreeOneBean) item;
                // Top-level rows show getReallyName rather than getName, and toggle with the
                // library's default animation.
                holder.setText(R.id.title, one.getReallyName())
                        .setImageResource(R.id.img_up, one.isExpanded() ? R.drawable.icon_exam_one_up : R.drawable.icon_exam_one_down);
                if (mPageType != 1) {
                    holder.setVisible(R.id.sub_title, true);
                    holder.setText(R.id.sub_title, format(one.getSum(), Integer.parseInt(one.getDid()), one.getAccuracy()));
                } else {
                    holder.setVisible(R.id.sub_title, false);
                }

                Log.i(TAG, "convert: "+one.toString());
                id = one.getDid();
                sum = one.getSum();
                holder.getView(R.id.img_up).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = holder.getAdapterPosition();
                        Log.d(TAG, "Level 0 item pos: " + pos);

                        if (one.isExpanded()) {
                            collapse(pos);
                        } else {
                            // Collapses every expanded row from the first index past the headers,
                            // then finds the target again with indexOf, because removing children
                            // above it shifts its position. E.g. with no headers, group A at 0
                            // open with 3 children and B at 4: collapse(0) removes rows 1 to 3, B
                            // moves to index 1, so expand(1) is called.
                            if (isOnlyExpandOne) {
                                IExpandable willExpandItem = (IExpandable) getData().get(pos);
                                for (int i = getHeaderLayoutCount(); i < getData().size(); i++) {
                                    if (((IExpandable) getData().get(i)).isExpanded()) {
                                        collapse(i);
                                    }
                                }
                                expand(getData().indexOf(willExpandItem) + getHeaderLayoutCount());
                            } else {
                                // The icon is set directly on this holder; it is redrawn from
                                // isExpanded when the row is next rebound.
                                holder.setImageResource(R.id.img_up, R.drawable.icon_exam_one_down);
                                expand(pos);
                            }
                        }
                    }
                });
                // Auto-opens a group marked to expand that is already flagged expanded. isExpend
                // is cleared first because convert runs on every rebind, and without the reset
                // each bind would post another expand. The 100 ms post makes expand run after this
                // bind has returned, and the position is read when the task runs.
                if (one.isExpend() && one.isExpanded()) {
                    one.setExpend(false);
                    holder.itemView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Log.i(TAG, "run: ");
                            expand(holder.getAdapterPosition());
                        }
                    }, 100);
                }
                // Same rule as the level-1 text area: with a listener, taps report only the
                // level-0 bean; without one they toggle the group, honoring isOnlyExpandOne.
                holder.getView(R.id.layout_text).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = holder.getAdapterPosition();
                        if (mSelectListener != null) {
                            ExamTreeOneBean oneBean = (ExamTreeOneBean) item;
                            mSelectListener.onItemClick(v, oneBean, null, null);
                        } else {
                            Log.d(TAG, "Level 0 item pos: " + pos);

                            if (one.isExpanded()) {
                                collapse(pos);
                            } else {
                                if (isOnlyExpandOne) {
                                    IExpandable willExpandItem = (IExpandable) getData().get(pos);
                                    for (int i = getHeaderLayoutCount(); i < getData().size(); i++) {
                                        if (((IExpandable) getData().get(i)).isExpanded()) {
                                            collapse(i);
                                        }
                                    }
                                    expand(getData().indexOf(willExpandItem) + getHeaderLayoutCount());
                                } else {
                                    holder.setImageResource(R.id.img_up, R.drawable.icon_exam_one_down);
                                    expand(pos);
                                }
                            }
                        }
                    }
                });
                // In page type 1 this area also reports the level-0 bean with null children,
                // whether or not the text area does.
                if (mPageType == 1) {
                    holder.getView(R.id.right_layout).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mSelectListener != null) {
                                ExamTreeOneBean oneBean = (ExamTreeOneBean) item;
                                mSelectListener.onItemClick(v, oneBean, null, null);
                            }
                        }
                    });
                    if (one.isShowSelect()) {
                        if (one.getSelectCount() == 0) {
                            holder.setImageResource(R.id.iv_question_right, R.drawable.ic_select_null);
                        } else {
                            if (one.getSelectCount() == one.getSum()) {
                                holder.setImageResource(R.id.iv_question_right, R.drawable.ic_select_all);
                            } else {
                                holder.setImageResource(R.id.iv_question_right, R.drawable.ic_select_part);
                            }
                        }
                    } else {
                        holder.setImageResource(R.id.iv_question_right, R.drawable.ic_arrow_right_small);
                    }

                    holder.setText(R.id.tv_question_count, one.getSum() + "道");
                    ViewUtil.setVisibility(holder.getView(R.id.right_layout), View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Builds the accuracy subtitle from values taken as given, with ok used directly as the
     * percentage, e.g. format(20, 15, 75) gives "共20道，答对15道，正确率75%". No ratio is computed, so ok
     * is not checked against door over countSum.
     */
    public String format(int countSum, int door, int ok) {
        return "共" + countSum +
                "道，答对" + door +
                "道，正确率" + ok + "%";
    }

    public boolean isOnlyExpandOne() {
        return isOnlyExpandOne;
    }

    /**
     * Level-0 tap handlers read this at click time, so a change takes effect on the next tap
     * without rebinding.
     */
    public void setOnlyExpandOne(boolean onlyExpandOne) {
        isOnlyExpandOne = onlyExpandOne;
    }


    /**
     * Single callback slot; setting it changes level-0 and level-1 text taps from toggling
     * expansion to reporting the click.
     */
    private onItemClickListener mSelectListener;

    public void setItemClickListener(onItemClickListener selectListener) {
        mSelectListener = selectListener;
    }

    /**
     * oneBean is always the level-0 row or ancestor; twoBean is null for level-0 clicks; threeBean
     * is non-null only for leaf clicks.
     */
    public interface onItemClickListener {
        void onItemClick(View view, ExamTreeOneBean oneBean, ExamTreeTwoBean twoBean, ExamTreeThreeBean threeBean);
    }

}
