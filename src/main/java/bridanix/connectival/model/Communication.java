/*
 * Holds one communication category as three strings; each getter returns exactly what its setter
 * stored, unchecked, and an unset field reads as null.
 */
package bridanix.connectival.model;

/**
 * A communication category: its id, name and the number of communications in it.
 */
public class Communication {
    private String communication_id;
    private String communication_name;
    /**
     * The count stays text, so callers that compute with it must parse it and handle non-numeric
     * values.
     */
    private String count_communication;

    public String getCommunication_id() {
        return communication_id;
    }

    public void setCommunication_id(String communication_id) {
        this.communication_id = communication_id;
    }

    public String getCommunication_name() {
        return communication_name;
    }

    public void setCommunication_name(String communication_name) {
        this.communication_name = communication_name;
    }

    public String getCount_communication() {
        return count_communication;
    }

    public void setCount_communication(String count_communication) {
        this.count_communication = count_communication;
    }
}
