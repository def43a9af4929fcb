/*
 * Holds one answer option for a profile question, keyed by question id and option id, with the
 * option's value and the answer text as Strings. Because the class extends ArrayList of its own
 * type, each answer is also a list that can hold further answers.
 */
package bridanix.connectival.model;

import java.util.ArrayList;

/**
 * Equality and hashing come from ArrayList, so they depend only on the contained elements: two
 * answers with empty lists are equal even when all four fields differ.
 */
public class ExtendedProfileServaAnswer extends ArrayList<ExtendedProfileServaAnswer> {
    private String extended_profile_question_id;
    private String extended_profile_question_option_id;
    private String extended_profile_question_option_value;
    private String question_option_answer;

    public String getExtended_profile_question_id() {
        return extended_profile_question_id;
    }

    public void setExtended_profile_question_id(String extended_profile_question_id) {
        this.extended_profile_question_id = extended_profile_question_id;
    }

    public String getExtended_profile_question_option_id() {
        return extended_profile_question_option_id;
    }

    public void setExtended_profile_question_option_id(String extended_profile_question_option_id) {
        this.extended_profile_question_option_id = extended_profile_question_option_id;
    }

    public String getExtended_profile_question_option_value() {
        return extended_profile_question_option_value;
    }

    public void setExtended_profile_question_option_value(String extended_profile_question_option_value) {
        this.extended_profile_question_option_value = extended_profile_question_option_value;
    }

    public String getQuestion_option_answer() {
        return question_option_answer;
    }

    public void setQuestion_option_answer(String question_option_answer) {
        this.question_option_answer = question_option_answer;
    }
}
