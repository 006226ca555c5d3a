/*
 * Shows the device contacts as a lettered list with an index bar, lets the user tick contacts, and
 * returns the ticked ones to the caller. onCreate builds the views and adapter before asking for
 * the contacts permission, because a grant loads items straight into that adapter and the index
 * bar. The adapter reports each selection change back through onSelectionChanged, which drives the
 * confirm button. The index bar and the floating letter hint both scroll the list through the
 * adapter's position lookup by initial. Confirming sorts the selection by list position and
 * finishes with RESULT_OK.
 */
package com.melmerix.callassistant.ui.call;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.permission.PermissionRequester;

import com.privevia.assemble.base.BaseActivity;
import com.fingerplaycn.ringtone.R;
import com.melmerix.callassistant.ui.call.adapter.ContactAdapter;
import com.melmerix.callassistant.ui.call.model.ContactModel;
import com.melmerix.callassistant.ui.call.model.LetterModel;
import com.melmerix.callassistant.ui.call.model.ListItemModel;
import com.melmerix.callassistant.ui.call.view.ContactFastScrollerHint;
import com.melmerix.callassistant.ui.call.view.DividerDecoration;
import com.melmerix.callassistant.ui.call.view.LastItemSpaceDecoration;
import com.melmerix.callassistant.ui.call.view.SlideBarIconFontView;
import com.melmerix.callassistant.util.ContactLoader;
import app.common.base.util.DensityUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class ContactSelectActivity extends BaseActivity implements ContactAdapter.SelectionListener {
    private ContactAdapter contactAdapter;
    private RecyclerView contactList;
    private ContactFastScrollerHint fastScrollerHint;
    private LastItemSpaceDecoration stickyDecoration;
    private TextView confirmButton;
    /**
     * Reapplied to the adapter after every load in refreshContacts, so its entries show as
     * selected.
     */
    private ArrayList<ContactModel> selectedContacts = new ArrayList<>();
    private SlideBarIconFontView slideBar;

    private void loadContacts() {
        // Contacts load only when the permission is granted; on denial the list stays empty and
        // the index bar is not built.
        permissionHelper.requestContactsPermission(new PermissionRequester.PermissionCallback() {
            @Override
            public void onGranted() {
                refreshContacts();
            }

            @Override
            public void onDenied() {
            }
        });
    }

    /**
     * Builds one index-bar entry per letter-header item, in list order, so the bar shows only
     * letters present in the list; e.g. headers A, C and M give a three-entry bar.
     */
    private void updateIndexBar(List<ListItemModel> list) {
        List<SlideBarIconFontView.IndexItem> indexItems = new ArrayList<>();
        for (ListItemModel model : list) {
            // type 1 marks a letter header item
            if (model.getType() == 1) {
                LetterModel letterModel = (LetterModel) model;
                SlideBarIconFontView.IndexItem indexItem = new SlideBarIconFontView.IndexItem();
                indexItem.setText(letterModel.getText());
                // The 14 dp text size is converted to pixels for the current screen density.
                indexItem.setTextSize(DensityUtil.dp2px(14));
                indexItems.add(indexItem);
            }
        }
        slideBar.setIndexs(indexItems);
    }

    private void refreshContacts() {
        // Order matters: the items are set first, then the kept selection is reapplied on top of
        // them, then the index bar is rebuilt from the same list.
        List<ListItemModel> items = ContactLoader.loadContactItems(this);
        contactAdapter.setItems(items);
        contactAdapter.addSelectedContacts(selectedContacts);
        updateIndexBar(items);
    }

    private void hideFastScroller() {
        if (fastScrollerHint != null) {
            fastScrollerHint.setVisibility(View.GONE);
        }
    }

    private void initData() {
        loadContacts();
    }

    private void initViews() {
        contactList = findViewById(R.id.cs_contact_rv);
        contactList.setLayoutManager(new LinearLayoutManager(this));
        // The activity registers as selection listener before the adapter is attached, so the
        // first change already reaches onSelectionChanged.
        contactAdapter = new ContactAdapter();
        contactAdapter.setSelectionListener(this);
        contactList.setAdapter(contactAdapter);

        DividerDecoration dividerDecoration = new DividerDecoration(this);
        contactList.addItemDecoration(dividerDecoration);

        // Created here but not added; onSelectionChanged adds it once a selection exists.
        stickyDecoration = new LastItemSpaceDecoration();
        fastScrollerHint = findViewById(R.id.cs_contact_fast_scroller);
        slideBar = findViewById(R.id.slide_bar);
        slideBar.setFlipListener(new SlideBarIconFontView.FlipListener() {
            @Override
            public void onItemSelected(int position, String text, Typeface typeface, float textSize) {
                // Maps the touched index letter to the adapter position of its header, so the list
                // jumps with that header at the top (offset 0).
                int positionInList = contactAdapter.findPositionByInitial(text);
                if (position != -1) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) contactList.getLayoutManager();
                    layoutManager.scrollToPositionWithOffset(positionInList, 0);
                }
                fastScrollerHint.setVisibility(View.VISIBLE);
                fastScrollerHint.bringToFront();
                // The hint lists the initials collected under the touched letter; tapping one
                // scrolls to its first position, and -1 (not found) leaves the list where it is.
                List<String> initials = contactAdapter.collectInitials(text);
                fastScrollerHint.setLetter(text, null, initials, new ContactFastScrollerHint.OnLetterClickListener() {
                    @Override
                    public void onLetterClick(String currentLetter, String selectedInitial) {
                        int position = contactAdapter.findPositionByInitial(selectedInitial);
                        if (position != -1) {
                            LinearLayoutManager layoutManager = (LinearLayoutManager) contactList.getLayoutManager();
                            layoutManager.scrollToPositionWithOffset(position, 0);
                        }
                    }
                });
            }

            @Override
            public void onTouchEnd() {
            }
        });
        confirmButton = findViewById(R.id.cs_contact_confirm_tv);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<ContactModel> contacts = new ArrayList<>(contactAdapter.getSelectedContacts());
                // Orders the returned contacts by the adapter position of their first letter, so
                // they come back in list order; e.g. an initial whose header is at position 12
                // sorts after one at position 3. Contacts sharing an initial compare equal and
                // keep their adapter order, since Collections.sort is stable.
                Collections.sort(contacts, new Comparator<ContactModel>() {
                    @Override
                    public int compare(ContactModel lhs, ContactModel rhs) {
                        return contactAdapter.findPositionByInitial(lhs.getFirstLetter()) - contactAdapter.findPositionByInitial(rhs.getFirstLetter());
                    }
                });
                Intent intent = new Intent();
                // Put under "contact_select_tag"; SetCallerShowDialogActivity reads the list back
                // with that key in onActivityResult.
                intent.putExtra("contact_select_tag", contacts);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * Compares raw screen coordinates with the view's on-screen bounds, edges included; e.g. a
     * view at (100, 400) sized 50 by 300 accepts x from 100 to 150 and y from 400 to 700.
     */
    private boolean isTouchInside(View view, int rawX, int rawY) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);

        int viewX = location[0];
        int viewY = location[1];
        int viewWidth = view.getWidth();
        int viewHeight = view.getHeight();

        return rawX >= viewX && rawX <= viewX + viewWidth &&
                rawY >= viewY && rawY <= viewY + viewHeight;
    }

    @Override
    public void onSelectionChanged(Set<ContactModel> selected) {
        // The button shows only while something is selected, with the count in its label; three
        // contacts give "(3)".
        if (selected != null && selected.size() > 0) {
            confirmButton.setVisibility(View.VISIBLE);
            confirmButton.setText(String.format(Locale.CHINA, "确认选择(%d)", selected.size()));
            // Runs on every non-empty selection change; the old copy is removed first, so the
            // list holds stickyDecoration once.
            contactList.removeItemDecoration(stickyDecoration);
            contactList.addItemDecoration(stickyDecoration);
        } else {
            confirmButton.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checked on ACTION_DOWN before normal dispatch: a touch outside the hint closes it, and
        // because super is always called the touch still reaches its target.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (!isTouchInside(fastScrollerHint, (int) ev.getRawX(), (int) ev.getRawY())) {
                hideFastScroller();
            }
        }
        return super.dispatchTouchEvent(ev);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_select);
        initToolbar("选择联系人");
        initViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
