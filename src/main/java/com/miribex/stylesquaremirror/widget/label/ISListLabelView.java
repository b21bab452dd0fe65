/*
 * Provides a label picker made of a ViewPager with three label pages, three tab buttons kept in
 * step with the pager, and a back button that hides the picker and restores the text sticker view.
 * The collaborators (InstaTextView, ShowTextStickerView and EditLabelView) are injected through
 * setters and read only on clicks or in editLabel. Visibility changes are forwarded to the pager
 * adapter as show and hide events. All touches are consumed, so nothing underneath reacts while
 * the picker is up.
 */
package com.miribex.stylesquaremirror.widget.label;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.miribex.stylesquaremirror.R;

import java.util.HashMap;

import org.aurona.instatextview.labelview.EditLabelView;
import org.aurona.instatextview.labelview.LabelPagerAdapter;
import org.aurona.instatextview.labelview.ListLabelView;
import org.aurona.instatextview.textview.InstaTextView;
import org.aurona.instatextview.textview.ShowTextStickerView;
import org.aurona.lib.text.TextDrawer;

public class ISListLabelView extends ListLabelView {

    public ISListLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ISListLabelView(Context context) {
        super(context);
        initView();
    }


    private void initView() {


    }

    private ViewPager pager;
    private LabelPagerAdapter pagerAdapter;


    protected ShowTextStickerView showTextStickerView;

    protected InstaTextView instaTextView;

    protected EditLabelView editLabelView;

    protected View rootView;
    private View newYearButton, loveButton, labelButton;

    /**
     * Every tab change calls this before selecting the new tab, so only the new tab stays
     * selected.
     */
    private void clearSelection() {
        newYearButton.setSelected(false);
        loveButton.setSelected(false);
        labelButton.setSelected(false);
    }

    @Override
    public void initLabelView() {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with attachToRoot set to false, so rootView is the layout's own root. It is
        // added to this view only at the end with addView, after all child lookups and listeners
        // are in place.
        rootView = inflater.inflate(R.layout.list_label_view, this, false);

        pager = (ViewPager) rootView.findViewById(R.id.label_view_pager);
        pagerAdapter = new LabelPagerAdapter(this);
        pager.setAdapter(pagerAdapter);
        // Keeps the tabs in step with swipes: page 0 selects the new-year tab, 1 the love tab and
        // 2 the label tab. Any other position leaves all tabs cleared.
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                clearSelection();
                switch (position) {
                    case 0:
                        newYearButton.setSelected(true);
                        break;
                    case 1:
                        loveButton.setSelected(true);
                        break;
                    case 2:
                        labelButton.setSelected(true);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        View back = rootView.findViewById(R.id.button_back);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each step has its own try block, so a failure while hiding this view does not
                // stop the sticker surface from being shown. If showTextStickerView was never set,
                // the exception it raises is caught below, and the InstaTextView callbacks still
                // run.
                try {
                    ISListLabelView.this.setVisibility(View.INVISIBLE);
                } catch (Exception e) {
                }


                try {
                    showTextStickerView.setSurfaceVisibility(View.VISIBLE);
                } catch (Exception e) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("showTextStickerSurfaceView",
                            "showTextStickerSurfaceView");
                }
                // onListLabelBack runs before restoreTextStickerView. Both are skipped when no
                // InstaTextView has been set.
                if (instaTextView != null) {
                    instaTextView.onListLabelBack();
                    instaTextView.restoreTextStickerView();
                }
            }
        });

        newYearButton = rootView.findViewById(R.id.btn_label_new_year);
        newYearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clearSelection();
                newYearButton.setSelected(true);
                if (pager != null) {
                    pager.setCurrentItem(0);
                }

            }
        });

        loveButton = rootView.findViewById(R.id.btn_label_love);
        loveButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clearSelection();
                loveButton.setSelected(true);
                if (pager != null) {
                    pager.setCurrentItem(1);
                }
            }
        });

        labelButton = rootView.findViewById(R.id.btn_label_label);
        labelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clearSelection();
                labelButton.setSelected(true);
                if (pager != null) {
                    pager.setCurrentItem(2);
                }
            }
        });

        // The first tab is marked by hand to match page 0, which the pager shows at start.
        newYearButton.setSelected(true);

        addView(rootView);
    }

    @Override
    public void setInstaTextView(InstaTextView instaTextView) {
        this.instaTextView = instaTextView;
    }

    @Override
    public InstaTextView getInstaTextView() {
        return this.instaTextView;
    }

    /**
     * Returns without any change if no editor is set or textDrawer is null. Otherwise the list
     * hides itself before the editor opens the text, so this path never shows both at once.
     */
    @Override
    public void editLabel(TextDrawer textDrawer) {
        if (editLabelView == null) {
            return;
        }
        if (textDrawer == null) {
            return;
        }
        ISListLabelView.this.setVisibility(View.INVISIBLE);
        editLabelView.editText(textDrawer);
    }

    @Override
    public ShowTextStickerView getShowTextStickerView() {
        return showTextStickerView;
    }

    @Override
    public void setShowTextStickerView(ShowTextStickerView showTextStickerView) {
        this.showTextStickerView = showTextStickerView;
    }

    @Override
    public EditLabelView getEditLabelView() {
        return editLabelView;
    }

    @Override
    public void setEditLabelView(EditLabelView editLabelView) {
        this.editLabelView = editLabelView;
    }

    /**
     * Always returns true, so every touch stops here and does not reach views behind the picker,
     * while super still receives the event.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        return true;
    }

    /**
     * super runs first, so the visibility has changed before the adapter is told. pagerAdapter is
     * null until initLabelView has run, so earlier calls only change visibility. VISIBLE triggers
     * onShow and INVISIBLE triggers onHide; GONE notifies neither.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (pagerAdapter == null) {
            return;
        }
        if (visibility == VISIBLE) {
            pagerAdapter.onShow();
        } else if (visibility == INVISIBLE) {
            pagerAdapter.onHide();
        }
    }
}
