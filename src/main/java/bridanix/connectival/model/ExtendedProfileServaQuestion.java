/*
 * Holds one profile question, with its text, required flag, order and type, together with its list
 * of ExtendedProfileServaAnswer options; a Section in turn holds a list of these questions. All
 * values are Strings with plain accessors. The two feedback-named accessors read and write the
 * same field as the campaign type accessors.
 */
package bridanix.connectival.model;

import java.util.ArrayList;

public class ExtendedProfileServaQuestion {
    private String extended_profile_question_id;
    private String extended_profile_question_value;
    /**
     * The required flag is text, so callers decide which strings count as true.
     */
    private String extended_profile_question_required;
    /**
     * Kept as text, so sorting questions by it as strings would put "10" before "2"; numeric
     * ordering needs the value parsed first.
     */
    private String campaign_question_order;
    private String campaign_question_type_value;
    /**
     * getList returns this reference itself, so edits to the returned list change the question.
     */
    private ArrayList<ExtendedProfileServaAnswer> list;

    public String getCampaign_question_type_value() {
        return campaign_question_type_value;
    }

    public void setCampaign_question_type_value(String campaign_question_type_value) {
        this.campaign_question_type_value = campaign_question_type_value;
    }

    public String getCampaign_question_order() {
        return campaign_question_order;
    }

    public void setCampaign_question_order(String campaign_question_order) {
        this.campaign_question_order = campaign_question_order;
    }

    public ArrayList<ExtendedProfileServaAnswer> getList() {
        return list;
    }

    public void setList(ArrayList<ExtendedProfileServaAnswer> list) {
        this.list = list;
    }


    public String getExtended_profile_question_id() {
        return extended_profile_question_id;
    }

    public void setExtended_profile_question_id(String extended_profile_question_id) {
        this.extended_profile_question_id = extended_profile_question_id;
    }

    public String getExtended_profile_question_value() {
        return extended_profile_question_value;
    }

    public void setExtended_profile_question_value(String extended_profile_question_value) {
        this.extended_profile_question_value = extended_profile_question_value;
    }

    public String getExtended_profile_question_required() {
        return extended_profile_question_required;
    }

    public void setExtended_profile_question_required(String extended_profile_question_required) {
        this.extended_profile_question_required = extended_profile_question_required;
    }

    /**
     * Reads campaign_question_type_value, so a value set through either setter is returned by both
     * getters.
     */
    public String getFeedback_question_type_value() {
        return campaign_question_type_value;
    }

    public void setFeedback_question_type_value(String campaign_question_type_value) {
        this.campaign_question_type_value = campaign_question_type_value;
    }
}
