/*
 * Holds one section of questions: a name, a description, a rating description and a list of
 * ExtendedProfileServaQuestion, where each question carries its own answer list.
 */
package bridanix.connectival.model;

import java.util.ArrayList;

public class Section {
    private String section_name;
    private String section_discription;
    private String section_rating_discription;
    private ArrayList<ExtendedProfileServaQuestion> list;

    /**
     * Returns the stored list itself, so adding or removing through it changes this section; it is
     * null until setList is called.
     */
    public ArrayList<ExtendedProfileServaQuestion> getList() {
        return list;
    }

    public void setList(ArrayList<ExtendedProfileServaQuestion> list) {
        this.list = list;
    }

    public String getSection_name() {
        return section_name;
    }

    public void setSection_name(String section_name) {
        this.section_name = section_name;
    }

    public String getSection_discription() {
        return section_discription;
    }

    public void setSection_discription(String section_discription) {
        this.section_discription = section_discription;
    }

    public String getSection_rating_discription() {
        return section_rating_discription;
    }

    public void setSection_rating_discription(String section_rating_discription) {
        this.section_rating_discription = section_rating_discription;
    }
}
