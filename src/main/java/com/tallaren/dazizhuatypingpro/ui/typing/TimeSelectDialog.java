/*
 * Offers four time limits for typing a text of contentLength characters and shows each one, in
 * seconds, on its own button. Tapping a limit passes its seconds to the callback given to the
 * constructor and then closes the dialog. Cancel, the back key or a tap outside close it without
 * calling back.
 */
package com.tallaren.dazizhuatypingpro.ui.typing;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.tallaren.dazizhuatypingpro.R;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class TimeSelectDialog extends Dialog {

    private final Function1<? super Integer, Unit> onTimeSelected;
    private final int contentLength;

    public TimeSelectDialog(Context context, int contentLength, Function1<? super Integer, Unit> onTimeSelected) {
        super(context);
        this.contentLength = contentLength;
        this.onTimeSelected = onTimeSelected;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_time_select);
        if (getWindow() != null) {
            // Replaces the default window background so only the layout's own drawing shows.
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        // Seconds needed at 20, 40, 70 and 100 characters per minute, rounded up to whole tens
        double beginnerTime = roundUp10(contentLength * 60.0 / 20.0);
        // For example, 250 characters gives 750, 380, 220 and 150 seconds for the four levels.
        double qualifiedTime = roundUp10(contentLength * 60.0 / 40.0);
        double skilledTime = roundUp10(contentLength * 60.0 / 70.0);
        double professionalTime = roundUp10(contentLength * 60.0 / 100.0);

        TextView btnBeginner = findViewById(R.id.btnBeginner);
        btnBeginner.setText("新手  " + (int) beginnerTime + "秒");
        btnBeginner.setOnClickListener(v -> select((int) beginnerTime));

        TextView btnQualified = findViewById(R.id.btnQualified);
        btnQualified.setText("合格  " + (int) qualifiedTime + "秒");
        btnQualified.setOnClickListener(v -> select((int) qualifiedTime));

        TextView btnSkilled = findViewById(R.id.btnSkilled);
        btnSkilled.setText("熟练  " + (int) skilledTime + "秒");
        btnSkilled.setOnClickListener(v -> select((int) skilledTime));

        TextView btnProfessional = findViewById(R.id.btnProfessional);
        btnProfessional.setText("专业  " + (int) professionalTime + "秒");
        btnProfessional.setOnClickListener(v -> select((int) professionalTime));

        TextView btnCancel = findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(v -> dismiss());
    }

    /**
     * Rounds up to the next multiple of ten. For example, 375 becomes 37.5, then ceil gives 38, so
     * the result is 380. Exact multiples stay unchanged, and 0 stays 0.
     */
    private double roundUp10(double t) {
        return Math.ceil(t / 10.0) * 10.0;
    }

    /**
     * The callback runs while the dialog is still showing; the dialog is dismissed only
     * afterwards.
     */
    private void select(int seconds) {
        onTimeSelected.invoke(seconds);
        dismiss();
    }
}
