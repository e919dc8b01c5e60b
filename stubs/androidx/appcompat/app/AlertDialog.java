// Stand-in for AppCompat's AlertDialog (AAR-only library): a framework AlertDialog whose Builder
// builds title, message, view, buttons and plain, single-choice or multi-choice item lists itself,
// so that the list's click listeners receive this dialog and getListView() returns its list.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class AlertDialog extends android.app.AlertDialog {
    private ListView listView;

    protected AlertDialog(Context context) {
        super(context);
    }

    @Override
    public ListView getListView() {
        return listView != null ? listView : super.getListView();
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence message;
        private View view;
        private final CharSequence[] buttonText = new CharSequence[3];
        private final DialogInterface.OnClickListener[] buttonListener = new DialogInterface.OnClickListener[3];
        private CharSequence[] items;
        private int choiceMode = ListView.CHOICE_MODE_NONE;
        private int checkedItem = -1;
        private boolean[] checkedItems;
        private DialogInterface.OnClickListener itemListener;
        private DialogInterface.OnMultiChoiceClickListener multiListener;
        private DialogInterface.OnDismissListener dismissListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Context getContext() {
            return context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setTitle(int titleId) {
            return setTitle(context.getText(titleId));
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            return button(0, text, listener);
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            return button(0, context.getText(textId), listener);
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            return button(1, text, listener);
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            return button(1, context.getText(textId), listener);
        }

        public Builder setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
            return button(2, text, listener);
        }

        public Builder setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
            this.items = items;
            this.itemListener = listener;
            this.choiceMode = ListView.CHOICE_MODE_NONE;
            return this;
        }

        public Builder setSingleChoiceItems(CharSequence[] items, int checkedItem, DialogInterface.OnClickListener listener) {
            this.items = items;
            this.checkedItem = checkedItem;
            this.itemListener = listener;
            this.choiceMode = ListView.CHOICE_MODE_SINGLE;
            return this;
        }

        public Builder setMultiChoiceItems(CharSequence[] items, boolean[] checkedItems,
                                           DialogInterface.OnMultiChoiceClickListener listener) {
            this.items = items;
            this.checkedItems = checkedItems;
            this.multiListener = listener;
            this.choiceMode = ListView.CHOICE_MODE_MULTIPLE;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        private Builder button(int which, CharSequence text, DialogInterface.OnClickListener listener) {
            buttonText[which] = text;
            buttonListener[which] = listener;
            return this;
        }

        public AlertDialog create() {
            final AlertDialog dialog = new AlertDialog(context);
            if (title != null) dialog.setTitle(title);
            if (message != null) dialog.setMessage(message);
            int[] which = {BUTTON_POSITIVE, BUTTON_NEGATIVE, BUTTON_NEUTRAL};
            for (int i = 0; i < 3; i++) {
                if (buttonText[i] != null) dialog.setButton(which[i], buttonText[i], buttonListener[i]);
            }
            if (items != null) {
                final ListView list = new ListView(context);
                // Rows use the platform's simple_list_item layouts, while AppCompat takes its
                // plain, single-choice and multi-choice row layouts from the dialog theme, so rows
                // look different here.
                int row = choiceMode == ListView.CHOICE_MODE_MULTIPLE ? android.R.layout.simple_list_item_multiple_choice
                        : choiceMode == ListView.CHOICE_MODE_SINGLE ? android.R.layout.simple_list_item_single_choice
                        : android.R.layout.simple_list_item_1;
                list.setAdapter(new ArrayAdapter<>(context, row, items));
                list.setChoiceMode(choiceMode);
                if (checkedItems != null) {
                    for (int i = 0; i < checkedItems.length && i < items.length; i++) list.setItemChecked(i, checkedItems[i]);
                } else if (checkedItem >= 0) {
                    list.setItemChecked(checkedItem, true);
                }
                list.setOnItemClickListener((parent, v, position, id) -> {
                    if (choiceMode == ListView.CHOICE_MODE_MULTIPLE) {
                        boolean checked = list.isItemChecked(position);
                        if (checkedItems != null) checkedItems[position] = checked;
                        if (multiListener != null) multiListener.onClick(dialog, position, checked);
                    } else {
                        if (itemListener != null) itemListener.onClick(dialog, position);
                        if (choiceMode == ListView.CHOICE_MODE_NONE) dialog.dismiss();
                    }
                });
                dialog.listView = list;
                dialog.setView(list);
            } else if (view != null) {
                dialog.setView(view);
            }
            if (dismissListener != null) dialog.setOnDismissListener(dismissListener);
            return dialog;
        }

        public AlertDialog show() {
            AlertDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
