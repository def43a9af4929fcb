/*
 * Pairs an Android CheckBox with two question ids, campaign_question_id and questionID, so a
 * checked box can be traced back to its question.
 */
package bridanix.connectival.model;

import android.widget.CheckBox;

public class MyCheckBox {
    private String campaign_question_id;
    private String questionID;
    /**
     * A strong reference to the view, which keeps the view reachable for as long as this object
     * is.
     */
    private CheckBox ckID;

    public String getCampaign_question_id() {
        return campaign_question_id;
    }

    public void setCampaign_question_id(String campaign_question_id) {
        this.campaign_question_id = campaign_question_id;
    }

    public CheckBox getCkID() {
        return ckID;
    }

    public void setCkID(CheckBox ckID) {
        this.ckID = ckID;
    }

    public String getQuestionID() {
        return questionID;
    }

    public void setQuestionID(String questionID) {
        this.questionID = questionID;
    }
}
