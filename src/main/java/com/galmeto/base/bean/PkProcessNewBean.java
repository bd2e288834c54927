/*
 * Holds one snapshot of a PK's progress: its id, a PKValueNewBean for each of the receive and send
 * sides, the current stage with a time value, and a result naming four uids. The nested
 * PkstageBean and ResultBean are plain holders. Nothing here computes or checks values, so any
 * part may be null until filled.
 */
package com.galmeto.base.bean;

public class PkProcessNewBean {

    /**
     * pk_id is a String here, while PkStartNewBean keeps it as an int, so matching the two needs a
     * conversion.
     */
    private String pk_id;

    private PKValueNewBean receive;

    private PKValueNewBean send;

    private PkstageBean pkstage;
    private ResultBean result;




    public String getPk_id() {
        return pk_id;
    }

    public void setPk_id(String pk_id) {
        this.pk_id = pk_id;
    }

    public PKValueNewBean getReceive() {
        return receive;
    }

    public void setReceive(PKValueNewBean receive) {
        this.receive = receive;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public PKValueNewBean getSend() {
        return send;
    }

    public void setSend(PKValueNewBean send) {
        this.send = send;
    }

    public PkstageBean getPkstage() {
        return pkstage;
    }

    public void setPkstage(PkstageBean pkstage) {
        this.pkstage = pkstage;
    }

    public static class PkstageBean {

        /**
         * Stage is an int and time a long; this code fixes no unit or range for either.
         */
        private int stage;
        private long time;


        public int getStage() {
            return stage;
        }

        public void setStage(int stage) {
            this.stage = stage;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }
    }

    public static class ResultBean {
        /**
         * All four uids default to the empty string, so an unfilled result reads as "" rather than
         * null unless null is set explicitly.
         */
        private String winUid="";
        private String loseUid="";
        private String sendUid="";
        private String receiveUid="";

        public String getLoseUid() {
            return loseUid;
        }

        public void setLoseUid(String loseUid) {
            this.loseUid = loseUid;
        }

        public String getReceiveUid() {
            return receiveUid;
        }

        public void setReceiveUid(String receiveUid) {
            this.receiveUid = receiveUid;
        }

        public String getSendUid() {
            return sendUid;
        }

        public void setSendUid(String sendUid) {
            this.sendUid = sendUid;
        }

        public String getWinUid() {
            return winUid;
        }

        public void setWinUid(String winUid) {
            this.winUid = winUid;
        }
    }


}
