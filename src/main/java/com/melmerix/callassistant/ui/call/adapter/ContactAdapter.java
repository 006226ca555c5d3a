/*
 * Shows a contact list made of letter headers (type 1, LetterModel) and contacts (type 2,
 * ContactModel), with multi-selection. setItems replaces the list. toggleSelection flips a contact
 * in the selected set, rebinds every row and reports the whole set to the listener. Each contact
 * row reads that set to pick its colors and toggle state. findPositionByInitial and
 * collectInitials scan the list by first characters to support index navigation.
 */
package com.melmerix.callassistant.ui.call.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import com.fingerplaycn.ringtone.R;
import com.melmerix.callassistant.ui.call.model.ContactModel;
import com.melmerix.callassistant.ui.call.model.LetterModel;
import com.melmerix.callassistant.ui.call.model.ListItemModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ContactAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The adapter's own list; setItems copies into it rather than keeping the caller's list.
     */
    private List<ListItemModel> items = new ArrayList<>();
    /**
     * A HashSet, so membership depends on ContactModel's equals and hashCode, and adding the same
     * contact twice keeps one entry.
     */
    private Set<ContactModel> selectedContacts = new HashSet<>();

    private SelectionListener selectionListener;

    /**
     * Returns the live set itself, so changes the caller makes show up on the next bind.
     */
    public Set<ContactModel> getSelectedContacts() {
        return selectedContacts;
    }

    /**
     * Returns the first index whose header text or contact name starts with the given string,
     * skipping empty ones, or -1 if none. With [header "A", contact "Amy"] and initial "A", the
     * header at 0 wins because it comes first.
     */
    public int findPositionByInitial(String initial) {
        for (int i = 0; i < items.size(); i++) {
            final ListItemModel itemModel = items.get(i);
            String currentInitial = "";
            if (itemModel.getType() == 2) {
                final ContactModel contactModel = (ContactModel) itemModel;
                currentInitial = contactModel.getContactName();
            } else if (itemModel.getType() == 1) {
                final LetterModel letterModel = (LetterModel) itemModel;
                currentInitial = letterModel.getText();
            }
            if (!TextUtils.isEmpty(currentInitial)) {
                final String firstChar = currentInitial.substring(0, 1);
                if (TextUtils.equals(initial, firstChar)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Gathers the distinct first characters of contact names between the header equal to
     * titleInitial and the next header. With [header "#", "1Bo", "2An", "1Cy", header "A"] and
     * "#", the result is ["1", "2"]. Contact names in that section must be non-empty, since
     * substring(0, 1) throws on an empty string.
     */
    public List<String> collectInitials(String titleInitial) {
        final List<String> strings = new ArrayList<>();
        boolean needCollect = false;
        for (ListItemModel item : items) {
            if (item.getType() == 1) {
                final LetterModel letterModel = (LetterModel) item;
                final String letter = letterModel.getText();
                if (TextUtils.equals(titleInitial, letter)) {
                    needCollect = true;
                    continue;
                } else {
                    if (needCollect) {
                        break;
                    }
                }
            }
            if (item.getType() == 2 && needCollect) {
                final ContactModel contactModel = (ContactModel) item;
                final String name = contactModel.getContactName();
                final String initial = name.substring(0, 1);
                if (!strings.contains(initial)) {
                    strings.add(initial);
                }
            }
        }
        return strings;
    }

    /**
     * Merges into the selection and rebinds the rows, but does not call the selection listener.
     */
    public void addSelectedContacts(ArrayList<ContactModel> datas) {
        selectedContacts.addAll(datas);
        notifyDataSetChanged();
    }

    // update raw item list.
    public void setItems(List<ListItemModel> items) {
        // A null list is ignored and the current rows stay.
        if (items == null) {
            return;
        }
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public void toggleSelection(ContactModel contactModel) {
        if (selectedContacts.contains(contactModel)) {
            selectedContacts.remove(contactModel);
        } else {
            selectedContacts.add(contactModel);
        }
        // Every row is rebound because selection changes the colors and toggle state of the row.
        notifyDataSetChanged();

        if (selectionListener != null) {
            selectionListener.onSelectionChanged(selectedContacts);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Types other than 1 and 2 make onCreateViewHolder throw.
        return items.get(position).getType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ContactViewHolder) {
            final ContactViewHolder viewHolder = (ContactViewHolder) holder;
            final ContactModel model = (ContactModel) items.get(position);
            viewHolder.bind(model);
        } else if (holder instanceof HeaderViewHolder) {
            final HeaderViewHolder viewHolder = (HeaderViewHolder) holder;
            final LetterModel model = (LetterModel) items.get(position);
            viewHolder.bind(model);
        } else {
            // Reached only if a holder is neither of the two inner classes.
            throw new RuntimeException("invalid holder type");
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final Context context = parent.getContext();
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case 1: {
                viewHolder = new HeaderViewHolder(LayoutInflater.from(context).inflate(R.layout.item_contact_header_layout, parent, false));
                break;
            }
            case 2: {
                viewHolder = new ContactViewHolder(LayoutInflater.from(context).inflate(R.layout.item_contact_normal_layout, parent, false));
                break;
            }
            default: {
                throw new RuntimeException("invalid item type");
            }
        }
        return viewHolder;
    }

    public interface SelectionListener {
        void onSelectionChanged(Set<ContactModel> models);
    }

    class ContactViewHolder extends RecyclerView.ViewHolder {

        private ToggleButton checkBox;
        private TextView nameText;
        private TextView phoneText;
        private TextView settingText;

        public ContactViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.cs_item_check_tb);
            // Made non-clickable so taps fall through to the row, and selection always goes
            // through toggleSelection.
            checkBox.setClickable(false);
            nameText = itemView.findViewById(R.id.cs_contact_name_tv);
            phoneText = itemView.findViewById(R.id.cs_contact_phone);
            settingText = itemView.findViewById(R.id.cs_current_setting_ringtone_tv);
        }

        public void bind(ContactModel model) {
            nameText.setText(model.getContactName());
            phoneText.setText(model.getNumber());
            settingText.setText(model.getCallerShowName());
            // Selected rows get the accent text colors and a checked toggle; the else branch
            // resets both, which recycled rows need.
            if (getSelectedContacts().contains(model)) {
                nameText.setTextColor(Color.parseColor("#5b62ff"));
                settingText.setTextColor(Color.parseColor("#b35b62ff"));
                checkBox.setChecked(true);
            } else {
                nameText.setTextColor(Color.parseColor("#cc000000"));
                settingText.setTextColor(Color.parseColor("#66000000"));
                checkBox.setChecked(false);
            }
            // Set again on every bind so a recycled row toggles the model it now shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ContactAdapter.this.toggleSelection(model);
                }
            });
        }
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {

        private TextView titleText;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.header_title_tv);
        }

        public void bind(LetterModel letterModel) {
            titleText.setText(letterModel.getText());
        }
    }
}
