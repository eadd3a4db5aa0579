/*
 * Shows up to twenty sound-effect buttons in a four-column grid of absolutely positioned children,
 * followed by an add button, and stores the Acoustics list as JSON in preferences under Key plus
 * Index. SetData assigns the model and Refreshdata builds the buttons. buttonList and the model's
 * item list are kept in the same order, and each bean's index is kept equal to its position; Move,
 * SetSelected and ResetIndex rely on this. A click selects an item and passes it to the home
 * activity's Play, a long press starts a drag, and a drop on another button swaps the two. Add,
 * Move, SaveEdit and Delete save their changes through SaveData.
 */
package com.mall.dk.widget.recyclerviewsnap;

import android.content.ClipData;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.DragEvent;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.mall.dk.App;
import com.mall.dk.R;
import com.mall.dk.mvp.bean.Acoustics;
import com.mall.dk.mvp.utils.Constant;
import com.mall.dk.pop.AddAcousticPop;
import com.mall.dk.ui.DK.BecomeVipActivity;
import com.mall.dk.utils.PreferenceUtils;
import com.mall.dk.utils.UIUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DKDefaultControlItem extends RelativeLayout {

    /**
     * A value of 1 makes Add require a logged-in user whose invite flag passes the check; any
     * other value lets Add skip those checks.
     */
    public int Mode = 0;
    /**
     * Appended to Key to form the preferences key, so Key "a" with Index 3 reads and writes "a3".
     */
    public int Index;
    int buttonHeight;
    int topPadding;
    int verticalGap;
    public String Key;
    /**
     * Model shown by the grid; the editing methods reorder, grow and shrink its item list in
     * place, so it must be non-null before Refreshdata, Add or Delete run.
     */
    public Acoustics Acoustics1 = null;
    int columnCount = 4;
    /**
     * Holds this view for the anonymous listeners and popups, where a bare this would refer to the
     * listener.
     */
    public DKDefaultControlItem DKDefaultControlItemself;
    /**
     * Pixel height of the rows in use, last assigned by SetAddButtonPos; nothing in this class
     * reads it.
     */
    int contentHeight;
    /**
     * Item buttons in display order, parallel to Acoustics1's item list; the add button is not
     * included.
     */
    List<Button> buttonList = new ArrayList<>();
    int buttonTextSize = 12;
    private PointF startPoint = new PointF();
    /**
     * One add button reused across relayouts; SetAddButtonPos attaches it only while it has no
     * parent.
     */
    Button addButton = new Button(getContext());

    /**
     * Only this constructor sets the pixel sizes and the container drop listener, after the
     * chained call, so views built through the attribute constructors keep zero sizes.
     */
    public DKDefaultControlItem(Context context) {
        this(context, null);
        DKDefaultControlItemself = this;
        // Sizes are converted from dp once; for example, 35 dp at density 3 gives 105 px.
        buttonHeight = dp2px(35);
        topPadding = dp2px(5);
        verticalGap = dp2px(8);

        // Handles drops that land on the container rather than on an item button; returning true
        // for every action keeps the view receiving the drag through to the drop.
        this.setOnDragListener(new OnDragListener() {

            @Override
            public boolean onDrag(View v, DragEvent event) {
                int action = event.getAction();
                switch (action) {
                    case DragEvent.ACTION_DRAG_STARTED:
                        break;
                    case DragEvent.ACTION_DRAG_ENTERED:
                        break;
                    case DragEvent.ACTION_DRAG_LOCATION:
                        event.getX();
                        event.getY();

                        break;
                    case DragEvent.ACTION_DRAG_EXITED:
                        break;
                    // Only drags that carry a Button as local state are handled, and the clip
                    // label decides what to do.
                    case DragEvent.ACTION_DROP:
                        if (event == null || event.getLocalState() == null) {
                            break;
                        }
                        ClipData cbData = event.getClipData();
                        cbData.getItemAt(0);
                        CharSequence str1 = cbData.getDescription().getLabel();
                        String text = str1.toString();
                        Button button2 = (Button) event.getLocalState();
                        // Label "2" is taken to mean a button whose tag is an AcousticsItemBean,
                        // appended through Add so the twenty-item limit and the Mode checks apply;
                        // label "1" drags, from the grid's own long press, do nothing here.
                        if (text.equals("2")) {
                            Acoustics.AcousticsItemBean acousticsItemBean = (Acoustics.AcousticsItemBean) button2.getTag();
                            Add(acousticsItemBean.getName(),
                                    acousticsItemBean.getLink());
                        }
                        break;
                    case DragEvent.ACTION_DRAG_ENDED:
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
    }

    public DKDefaultControlItem(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DKDefaultControlItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public DKDefaultControlItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating, using the system density: 5 dp
     * at density 2.75 gives 13.75 + 0.5, truncated to 14.
     */
    public static int dp2px(float dp) {
        return (int) (0.5f + dp * Resources.getSystem().getDisplayMetrics().density);
    }


    /**
     * Returns null when nothing is stored or parsing throws. The local variable shadows the field,
     * so Acoustics1 is left unchanged.
     */
    public Acoustics GetData() {
        String kety1 = Key + Index;
        String jsonStr = PreferenceUtils.getPrefString(getContext(), kety1, null);
        if (jsonStr != null) {
            Acoustics Acoustics1 = null;
            try {
                Acoustics1 = new Gson().fromJson(jsonStr, Acoustics.class);
                return Acoustics1;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Overwrites the value GetData reads with the current Acoustics1; a serialization error is
     * printed and nothing is stored.
     */
    public void SaveData() {
        String kety1 = Key + Index;
        String jsonStr = "";
        try {
            jsonStr = new Gson().toJson(Acoustics1);
            PreferenceUtils.setPrefString(getContext(), kety1, jsonStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null argument clears the field and skips the build, leaving any existing buttons in place.
     */
    public void SetData(Acoustics Acoustics) {
        Acoustics1 = Acoustics;
        if (Acoustics1 != null) {
            Refreshdata();
        }
    }

    /**
     * Lays out the first twenty items four per row, tags each button with its bean and sets the
     * bean's index to its position, then places the add button after them.
     */
    public void Refreshdata() {
        // At 1080 px width and density 3: padding 21, slot width (1080 - 21) / 4 = 264, button
        // width 243; column 2 gets left margin 264 * 2 + 21 = 549 and row 1 gets top margin 15 +
        // (105 + 24) * 1 = 144.
        int horizontalPadding = (int) (Constant.deviceWidth * 0.02);
        int buttonWidth = (Constant.deviceWidth - horizontalPadding) / columnCount;
        int topMargin = 0;
        int leftMargin = 0;
        int column = 0;
        int row = 0;
        int count = Acoustics1.getAcousticsItem().size();
        // The cap keeps the grid to five full rows; items beyond it stay in the data but get no
        // button.
        if (count > 20) {
            count = 20;
        }
        int index = 0;
        for (int i = 0; i < count; i++) {
            Acoustics.AcousticsItemBean acousticsItemBean = Acoustics1.getAcousticsItem().get(i);
            acousticsItemBean.setIndex(index);
            index++;
            LayoutParams layoutParams = new LayoutParams(buttonWidth - horizontalPadding, buttonHeight);
            leftMargin = buttonWidth * column + horizontalPadding;
            topMargin = topPadding + (buttonHeight + verticalGap) * row;
            layoutParams.leftMargin = leftMargin;
            layoutParams.topMargin = topMargin;
            final Button itemButton = new Button(getContext());
            itemButton.setLayoutParams(layoutParams);
            itemButton.setText(acousticsItemBean.getName());
            // The bean in the tag is read back by the click, drag, Move, Edit and Delete code.
            itemButton.setTag(acousticsItemBean);
            itemButton.setTextSize(buttonTextSize);
            itemButton.setPadding(dp2px(2), 0, dp2px(2), 0);
            Drawable drawable = getResources().getDrawable(R.drawable.s_dk_button);
            itemButton.setBackground(drawable);
            itemButton.setTag(acousticsItemBean);
            // Selection compares bean indices, so after a reorder it uses the values ResetIndex
            // rewrote.
            itemButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    final Acoustics.AcousticsItemBean acousticsItemBean2 = (Acoustics.AcousticsItemBean) v.getTag();
                    SetSelected(acousticsItemBean2.getIndex());
                    App.HomePageActivity1.Play(Acoustics1, acousticsItemBean2, 1, itemButton);
                }
            });
            // Starts a drag labelled "1" with the button as local state, which the item drop
            // listeners treat as a reorder; API 24 and later use startDragAndDrop. Returning true
            // consumes the press, so no click follows.
            itemButton.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    Button button2 = (Button) v;
                    button2.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS,
                            HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
                    View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(
                            button2);
                    ClipData cd = ClipData.newPlainText("1",
                            "我是文本内容！");
                    if (Build.VERSION.SDK_INT >= 24) {
                        button2.startDragAndDrop(cd, shadowBuilder,
                                button2, 0);
                    } else {
                        button2.startDrag(cd, shadowBuilder, button2, 0);
                    }
                    return true;
                }
            });
            // Returning true at ACTION_DRAG_STARTED keeps this button as a drop target, and a drop
            // hands both buttons to Move.
            itemButton.setOnDragListener(new OnDragListener() {
                @Override
                public boolean onDrag(View v, DragEvent event) {
                    int action = event.getAction();
                    switch (action) {
                        case DragEvent.ACTION_DRAG_STARTED:
                            break;
                        case DragEvent.ACTION_DRAG_ENTERED:
                            break;
                        case DragEvent.ACTION_DRAG_LOCATION:
                            event.getX();
                            event.getY();

                            break;
                        case DragEvent.ACTION_DRAG_EXITED:
                            break;
                        case DragEvent.ACTION_DROP:

                            if (event == null || event.getLocalState() == null) {
                                break;
                            }
                            Button button2 = (Button) event.getLocalState();
                            Move(itemButton, button2, event);

                            break;
                        case DragEvent.ACTION_DRAG_ENDED:
                            break;
                        default:
                            break;
                    }
                    return true;
                }
            });
            addView(itemButton);
            buttonList.add(itemButton);
            // Wraps to a new row after the fourth column.
            column++;
            if (column >= columnCount) {
                row++;
                column = 0;
            }

        }
        // A partly filled last row still counts: 5 items end at row 1, column 1, so row becomes 2.
        if (column > 0) {
            row++;
        }
        // With row 2, height 105 and gap 24 this is 129 * 3 * 2 = 774; SetAddButtonPos, called
        // next, assigns contentHeight again from the button count.
        contentHeight = (buttonHeight + verticalGap) * (row + 1) * row;
        SetAddButtonPos();

    }

    /**
     * Swaps a dragged button with the drop target: they exchange margins, then both lists swap the
     * entries at the beans' indices, which must match the positions in both lists. Drags with any
     * label other than "1" are ignored.
     */
    public void Move(Button itemButton, Button button2, DragEvent event) {
        ClipData cbData = event.getClipData();
        cbData.getItemAt(0);
        CharSequence str1 = cbData.getDescription().getLabel();
        String text = str1.toString();
        if (text.equals("1")) {
            Acoustics.AcousticsItemBean acousticsItemBean1 = (Acoustics.AcousticsItemBean) button2.getTag();
            Acoustics.AcousticsItemBean acousticsItemBean2 = (Acoustics.AcousticsItemBean) itemButton.getTag();
            int i1 = acousticsItemBean1.getIndex();
            int i2 = acousticsItemBean2.getIndex();
            // Margins are exchanged on the existing LayoutParams objects and reapplied, so only
            // these two buttons move.
            LayoutParams layoutParams1 = (LayoutParams) button2.getLayoutParams();
            LayoutParams layoutParams2 = (LayoutParams) itemButton.getLayoutParams();
            int rightMargin1 = layoutParams1.leftMargin;
            int topMargin1 = layoutParams1.topMargin;
            int rightMargin2 = layoutParams2.leftMargin;
            int topMargin2 = layoutParams2.topMargin;
            layoutParams1.leftMargin = rightMargin2;
            layoutParams1.topMargin = topMargin2;
            layoutParams2.leftMargin = rightMargin1;
            layoutParams2.topMargin = topMargin1;
            button2.setLayoutParams(layoutParams1);
            itemButton.setLayoutParams(layoutParams2);
            // Both lists use the same indices so the data order keeps matching buttonList;
            // dragging index 5 onto index 1 swaps entries 1 and 5 in each, and ResetIndex then
            // renumbers before saving.
            Collections.swap(buttonList, i1, i2);
            Collections.swap(Acoustics1.getAcousticsItem(), i1, i2);
            ResetIndex();
            SaveData();
        }
    }

    /**
     * Gives the button whose bean index equals index white text and the selected state and resets
     * all others to black; -1, passed by the add button, clears every selection.
     */
    private void SetSelected(int index) {
        int count = buttonList.size();
        for (int i = 0; i < count; i++) {
            Button button = buttonList.get(i);
            int index1 = ((Acoustics.AcousticsItemBean) button.getTag()).getIndex();
            if (index == index1) {
                button.setTextColor(0xffffffff);
                button.setSelected(true);
                button.invalidate();
            } else {
                button.setTextColor(0xff000000);
                button.setSelected(false);
                button.invalidate();
            }
        }
    }

    /**
     * Places the add button in the slot after the last item button and resizes the parent to a
     * fixed five-row height.
     */
    private void SetAddButtonPos() {
        int count = buttonList.size();
        // Four buttons give row 1, column 0, so the add button starts a new row; five give row 1,
        // column 1.
        int row = (count) / columnCount;
        // Fixed at five rows whatever the count: at density 3 this is 15 * 2 + (105 + 15) * 5 =
        // 630 px.
        int containHeight = topPadding * 2 + (buttonHeight + dp2px(5)) * 5;
        int horizontalPadding = (int) (Constant.deviceWidth * 0.02);
        int buttonWidth = (Constant.deviceWidth - horizontalPadding) / columnCount;
        LayoutParams layoutParams = null;
        int column = (buttonList.size()) % columnCount;
        int leftMargin = buttonWidth * column + horizontalPadding;
        // New LayoutParams on each call, so the object that AddNewbutton borrowed stays with the
        // new item button.
        layoutParams = new LayoutParams(buttonWidth - horizontalPadding, buttonHeight);
        layoutParams.leftMargin = leftMargin;
        layoutParams.topMargin = topPadding + (buttonHeight + verticalGap) * row;
        addButton.setLayoutParams(layoutParams);
        Drawable drawable = getResources().getDrawable(R.drawable.s_dk_button);
        addButton.setBackground(drawable);
        // Text, click handler and addView are set only until the button has a parent, so later
        // calls just move it.
        if (addButton.getParent() == null) {
            addButton.setText("＋");
            addButton.setTextSize(18);
            addButton.setPadding(dp2px(2), 0, dp2px(2), 0);
            addButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Clears any selection before opening the add popup anchored to this button.
                    SetSelected(-1);
                    AddAcousticPop AddAcousticPop1 = new AddAcousticPop(App.HomePageActivity1);
                    AddAcousticPop1.DKDefaultControlItem1 = DKDefaultControlItemself;
                    AddAcousticPop1.context1 = DKDefaultControlItemself.getContext();
                    AddAcousticPop1.showPopupWindow(addButton);
                }
            });
            addView(addButton);
        }
        // Hidden at twenty buttons, the same cap used by Refreshdata and Add.
        if (buttonList.size() >= 20) {
            addButton.setVisibility(View.GONE);
        } else {
            addButton.setVisibility(View.VISIBLE);
        }
        row = row + 1;
        contentHeight = row * (buttonHeight + verticalGap) + topPadding;
        // When there is a parent, its height is set to containHeight; its LayoutParams must be
        // non-null.
        ViewGroup viewGroup = (ViewGroup) this.getParent();
        if (viewGroup != null) {
            View scrollView = (View) viewGroup;
            ViewGroup.LayoutParams resultLayout = scrollView.getLayoutParams();
            resultLayout.height = containHeight;
            scrollView.setLayoutParams(resultLayout);
        }
    }

    /**
     * Returns false whenever it refuses. Order matters: AddNewbutton puts the new button in the
     * add button's current slot, SetAddButtonPos moves the add button one slot on, and SaveData
     * stores the grown list.
     */
    public boolean Add(String name, String link) {
        if (Acoustics1.getAcousticsItem().size() >= 20) {

            UIUtils.showToast("音效数量不能大于20");
            return false;
        }
        // In Mode 1 a missing user triggers login, and a user whose invite flag differs from the
        // checked literal is sent to the VIP screen; if reading the flag throws, the error is
        // printed and the item is still added.
        if (Mode == 1) {
            if (App.user == null) {
                App.login();
                return false;
            } else {
                try {
                    if (!App.user.getIs_invite().equals("是")) {
                        App.HomePageActivity1.openAct2(BecomeVipActivity.class);
                        UIUtils.showToast("只有成为VIP才能增加");
                        return false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        AddNewbutton(name, link);
        SetAddButtonPos();
        SaveData();

        return true;
    }

    /**
     * Static form that edits the stored JSON directly without a view: it loads the list under key
     * plus index, appends the item, renumbers every index and writes the list back.
     */
    public static boolean AddandSaveData(String key, int index, String name, String link) {
        String ketyStr = key + index;

        String jsonStr = "";
        try {
            jsonStr = PreferenceUtils.getPrefString(App.HomePageActivity1, ketyStr, null);
            Acoustics Acoustics0 = new Gson().fromJson(jsonStr, Acoustics.class);
            // When nothing is stored, Gson returns null for the null string, so a new empty list
            // is started.
            if (Acoustics0 == null) {
                Acoustics0 = new Acoustics();
                Acoustics0.setAcousticsItem(new ArrayList<>());
            }
            Acoustics.AcousticsItemBean acousticsItemBean = new Acoustics.AcousticsItemBean();
            acousticsItemBean.setName(name);
            acousticsItemBean.setLink(link);
            Acoustics0.getAcousticsItem().add(acousticsItemBean);
            // The limit is checked after appending: a twenty-first item returns false and leaves
            // the stored JSON as it was.
            if (Acoustics0.getAcousticsItem().size() > 20) {
                UIUtils.showToast("音效数量不能大于20");
                return false;
            }
            int count = Acoustics0.getAcousticsItem().size();
            int index1 = 0;
            for (int i = 0; i < count; i++) {
                Acoustics.AcousticsItemBean acousticsItemBean1 = Acoustics0.getAcousticsItem().get(i);
                acousticsItemBean1.setIndex(index1);
                index1++;
            }
            jsonStr = new Gson().toJson(Acoustics0);
            PreferenceUtils.setPrefString(App.HomePageActivity1, ketyStr, jsonStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Appends the bean and builds a button with the same listeners as Refreshdata, reusing the add
     * button's current LayoutParams so it lands in that slot; Add does the limit check and the
     * save.
     */
    public void AddNewbutton(String name, String link) {
        final Acoustics.AcousticsItemBean acousticsItemBean = new Acoustics.AcousticsItemBean();
        acousticsItemBean.setName(name);
        acousticsItemBean.setLink(link);
        Acoustics1.getAcousticsItem().add(acousticsItemBean);

        ViewGroup.LayoutParams layoutParams2 = (ViewGroup.LayoutParams) addButton.getLayoutParams();
        final Button itemButton = new Button(getContext());
        itemButton.setLayoutParams(layoutParams2);
        itemButton.setText(name);
        itemButton.setTag(acousticsItemBean);
        itemButton.setTextSize(buttonTextSize);
        itemButton.setPadding(dp2px(2), 0, dp2px(2), 0);
        Drawable drawable = getResources().getDrawable(R.drawable.s_dk_button);
        itemButton.setBackground(drawable);
        itemButton.setTag(acousticsItemBean);
        itemButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final Acoustics.AcousticsItemBean acousticsItemBean2 = (Acoustics.AcousticsItemBean) v.getTag();
                SetSelected(acousticsItemBean2.getIndex());
                App.HomePageActivity1.Play(Acoustics1, acousticsItemBean2, 1, itemButton);

            }
        });
        itemButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Button button2 = (Button) v;
                button2.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS,
                        HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(
                        button2);
                ClipData cd = ClipData.newPlainText("1",
                        "我是文本内容！");
                if (Build.VERSION.SDK_INT >= 24) {
                    button2.startDragAndDrop(cd, shadowBuilder,
                            button2, 0);
                } else {
                    button2.startDrag(cd, shadowBuilder, button2, 0);
                }
                return true;
            }
        });
        itemButton.setOnDragListener(new OnDragListener() {
            @Override
            public boolean onDrag(View v, DragEvent event) {
                int action = event.getAction();
                switch (action) {
                    case DragEvent.ACTION_DRAG_STARTED:
                        break;
                    case DragEvent.ACTION_DRAG_ENTERED:
                        break;
                    case DragEvent.ACTION_DRAG_LOCATION:
                        event.getX();
                        event.getY();

                        break;
                    case DragEvent.ACTION_DRAG_EXITED:
                        break;
                    case DragEvent.ACTION_DROP:

                        if (event == null || event.getLocalState() == null) {
                            break;
                        }
                        Button button2 = (Button) event.getLocalState();
                        Move(itemButton, button2, event);

                        break;
                    case DragEvent.ACTION_DRAG_ENDED:
                        break;
                    default:
                        break;
                }
                return true;

            }
        });
        addView(itemButton);
        buttonList.add(itemButton);
        // Gives the new bean the last position as its index.
        ResetIndex();
    }

    /**
     * Sets each bean's index to its button's position in buttonList, which Move and SetSelected
     * depend on after swaps, adds and deletes.
     */
    public void ResetIndex() {
        int count = buttonList.size();
        for (int i = 0; i < count; i++) {
            Button button = buttonList.get(i);
            Acoustics.AcousticsItemBean acousticsItemBean = (Acoustics.AcousticsItemBean) button.getTag();
            acousticsItemBean.setIndex(i);
        }
    }

    /**
     * Set by Edit and written by SaveEdit, so Edit must run first.
     */
    Button editingButton;

    /**
     * Opens the add popup prefilled with the button's name and link, anchored to the add button.
     */
    public void Edit(Button button) {
        editingButton = button;
        AddAcousticPop AddAcousticPop1 = new AddAcousticPop(App.HomePageActivity1);
        AddAcousticPop1.DKDefaultControlItem1 = DKDefaultControlItemself;
        AddAcousticPop1.context1 = DKDefaultControlItemself.getContext();
        Acoustics.AcousticsItemBean acousticsItemBean = (Acoustics.AcousticsItemBean) editingButton.getTag();
        AddAcousticPop1.Edit(acousticsItemBean.getName(), acousticsItemBean.getLink());
        AddAcousticPop1.showPopupWindow(addButton);
    }

    /**
     * Updates the bean in place, so the Acoustics1 list already holds the change when SaveData
     * runs.
     */
    public void SaveEdit(String name, String link) {
        Acoustics.AcousticsItemBean acousticsItemBean = (Acoustics.AcousticsItemBean) editingButton.getTag();
        acousticsItemBean.setName(name);
        acousticsItemBean.setLink(link);
        editingButton.setText(name);
        SaveData();
    }

    /**
     * After removal, renumbering and ReSetPos pack the remaining buttons into consecutive slots
     * before the list is saved.
     */
    public void Delete(Button button) {
        //从List删除
        Acoustics.AcousticsItemBean acousticsItemBean = (Acoustics.AcousticsItemBean) button.getTag();
        Acoustics1.getAcousticsItem().remove(acousticsItemBean);
        //从视图删除
        removeView(button);
        buttonList.remove(button);
        ResetIndex();
        ReSetPos();
        SaveData();
        App.HomePageActivity1.SetNoPlay();
    }

    /**
     * Recomputes each button's slot from its position in buttonList with the same grid as
     * Refreshdata, clears selection and text colour, then moves the add button.
     */
    public void ReSetPos() {
        int horizontalPadding = (int) (Constant.deviceWidth * 0.02);
        int buttonWidth = (Constant.deviceWidth - horizontalPadding) / columnCount;
        int topMargin = 0;
        int leftMargin = 0;
        int column = 0;
        int row = 0;
        int count = buttonList.size();
        if (count > 20) {
            count = 20;
        }
        for (int i = 0; i < count; i++) {
            LayoutParams layoutParams = new LayoutParams(buttonWidth - horizontalPadding, buttonHeight);
            leftMargin = buttonWidth * column + horizontalPadding;
            topMargin = topPadding + (buttonHeight + verticalGap) * row;
            layoutParams.leftMargin = leftMargin;
            layoutParams.topMargin = topMargin;
            Button button = buttonList.get(i);
            button.setLayoutParams(layoutParams);
            button.setSelected(false);
            button.setTextColor(0xff000000);
            column++;
            if (column >= columnCount) {
                row++;
                column = 0;
            }
        }
        if (column > 0) {
            row++;
        }
        contentHeight = (buttonHeight + verticalGap) * (row + 1) * row;
        SetAddButtonPos();
    }
}
