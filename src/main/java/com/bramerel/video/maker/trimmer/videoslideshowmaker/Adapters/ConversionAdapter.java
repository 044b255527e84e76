/*
 * Shows a list of file names, one text row each, and lets the user rename one. Tapping a row's
 * text opens a dialog with a single-line text field. Submit reads the typed name and the row's
 * current name from the shared list, and passes both to renameVideo on the hosting activity. The
 * adapter never edits the list itself. The names shown change only if the activity updates the
 * list and notifies the adapter.
 */
package com.bramerel.video.maker.trimmer.videoslideshowmaker.Adapters;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bramerel.video.maker.trimmer.videoslideshowmaker.Activities.ConversionActivity;
import com.bramerel.video.maker.trimmer.videoslideshowmaker.R;

import java.util.ArrayList;

public class ConversionAdapter extends RecyclerView.Adapter<ConversionAdapter.ConversionViewHolder> {
    /**
     * This context builds the dialog and also receives the rename, so it must be a
     * ConversionActivity or Submit throws a ClassCastException.
     */
    Context context;
    /**
     * The list is held by reference, so row count and row text follow whatever the caller keeps in
     * it.
     */
    ArrayList<String> fileNames;
    Activity activity;

    public ConversionAdapter(Context context, ArrayList<String> filenames, Activity activity) {
        this.fileNames = filenames;
        this.context = context;
        this.activity = activity;
    }

    @Override
    public ConversionViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.conversion_item, viewGroup, false);
        ConversionViewHolder viewHolder = new ConversionViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ConversionViewHolder conversionViewHolder, int i) {
        // Position i indexes straight into the name list. The click handler does not keep this
        // name; it looks it up again when Submit is pressed.
        conversionViewHolder.nameView.setText(fileNames.get(i));

    }

    @Override
    public int getItemCount() {
        return fileNames.size();
    }

    public class ConversionViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;

        public ConversionViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.textview);
            nameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(context);

                    LinearLayout layout = new LinearLayout(context);
                    layout.setOrientation(LinearLayout.VERTICAL);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    );
                    // Margins are in pixels: 50 on the left and right, 100 below the field and
                    // none above.
                    params.setMargins(50, 0, 50, 100);
                    final EditText editTitle = new EditText(context);
                    editTitle.setLayoutParams(params);
                    editTitle.setGravity(Gravity.START | Gravity.TOP);
                    editTitle.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
                    editTitle.setLines(1);
                    editTitle.setMaxLines(1);
                    layout.addView(editTitle, params);
                    alert.setMessage("New Name ");
                    alert.setTitle("Change video name");
                    alert.setView(layout);
                    alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alert.setPositiveButton("Submit", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String newName = editTitle.getText().toString();
                            // The position is read when Submit is pressed, not when the dialog
                            // opens. It names the row where it sits at that moment, even if rows
                            // shifted while the dialog was open.
                            String oldName = fileNames.get(getAdapterPosition());
                           ( (ConversionActivity) context).renameVideo(oldName, newName);
                        }
                    });
                    alert.show();
                }
            });
        }
    }
}
