/*
 * Builds the "quiz_record" event. Four chainable setters store answer_state, position, quiz_id and
 * ses_id as strings in the inherited bundle.
 */
package com.drarania.analyze.events;

import android.os.Bundle;

public class QuizRecord extends AnalyticsEvent {

    public QuizRecord() {
        super("quiz_record", new Bundle());
    }

    //答题结果
    public QuizRecord setAnswerState(String answer_state) {
        this.bundle.putString("answer_state", answer_state);
        return this;
    }

    //位置
    public QuizRecord setPosition(String position) {
        // position is taken as a String, so a numeric index has to be converted by the caller.
        this.bundle.putString("position", position);
        return this;
    }

    //测验ID
    public QuizRecord setQuizId(String quiz_id) {
        this.bundle.putString("quiz_id", quiz_id);
        return this;
    }

    //会话 ID
    public QuizRecord setSesId(String ses_id) {
        this.bundle.putString("ses_id", ses_id);
        return this;
    }
}
