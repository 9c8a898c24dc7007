/*
 * A vertical layout that inflates the comment layout into itself and fills its three text views
 * from a Comment through setData.
 */
package com.norrivia.consulation.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrivia.consulation.R;
import com.norrivia.consulation.entities.Comment;

/**
 * Shows a patient's evaluation of a consultation.
 */
public class CommentView extends LinearLayout {

    private TextView patient;
    private TextView score;
    private TextView content;

    public CommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        // attachToRoot true makes the layout's views children of this view, which the findViewById
        // calls below rely on.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_consultation_comment_view, this, true);
        patient = (TextView) findViewById(R.id.text_comment_patient);
        score = (TextView) findViewById(R.id.text_comment_score);
        content = (TextView) findViewById(R.id.text_comment_content);
    }

    /**
     * comment must be non-null. Each field is shown exactly as returned, with no formatting.
     */
    public void setData(Comment comment) {
        patient.setText(comment.getPatient());
        score.setText(comment.getScore());
        content.setText(comment.getContent());
    }
}
