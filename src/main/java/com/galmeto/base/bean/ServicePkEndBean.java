/*
 * Holds a message string and a nested DataBean of int and string figures for a finished round.
 * DataBean keeps matching s- and r-prefixed sets of score, level and win count, the sendUid, suid
 * and receiveUid identifiers, timeout, type and is_abnormal ints, and two nested beans,
 * ShellOneBean and ShellTwoBean, each pairing a uid with a shell count. All values are stored as
 * given, and nothing here checks that the uids in the shell beans match sendUid or receiveUid.
 */
package com.galmeto.base.bean;

public class ServicePkEndBean {

    /**
     * Null until setData is called, so every getData() chain has to check it first.
     */
    private DataBean data;
    private String message;

    public DataBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public static class DataBean {

        /**
         * The s- and r-prefixed fields form matching pairs, sScore with rScore, sLevel with rLevel
         * and sWinTimes with rWinTimes, all ints that read 0 when never set.
         */
        private int sScore;
        private int rLevel;
        private int sWinTimes;
        private int receiveUid;
        private ShellOneBean shellOne;
        private int timeout;
        private int rWinTimes;
        private ShellTwoBean shellTwo;
        /**
         * suid is a string while sendUid below is an int, so comparing the two needs a conversion.
         */
        private String suid;
        private int sendUid;
        /**
         * An int rather than a boolean, so any value the source sends is kept; code that reads it
         * as a flag has to choose which values count.
         */
        private int is_abnormal;
        private int rScore;
        private int type;
        private int sLevel;

        public int getIs_abnormal() {
            return is_abnormal;
        }

        public int getReceiveUid() {
            return receiveUid;
        }

        public int getSendUid() {
            return sendUid;
        }

        public ShellOneBean getShellOne() {
            return shellOne;
        }

        public ShellTwoBean getShellTwo() {
            return shellTwo;
        }

        public String getSuid() {
            return suid;
        }

        public int getTimeout() {
            return timeout;
        }

        public int getType() {
            return type;
        }

        /**
         * The accessor names keep the field's lower-case first letter after get or set, as in
         * getrLevel and setsScore, so renaming a field means renaming its accessors to match.
         */
        public int getrLevel() {
            return rLevel;
        }

        public int getrScore() {
            return rScore;
        }

        public int getrWinTimes() {
            return rWinTimes;
        }

        public int getsLevel() {
            return sLevel;
        }

        public int getsScore() {
            return sScore;
        }

        public int getsWinTimes() {
            return sWinTimes;
        }

        public void setIs_abnormal(int is_abnormal) {
            this.is_abnormal = is_abnormal;
        }

        public void setReceiveUid(int receiveUid) {
            this.receiveUid = receiveUid;
        }

        public void setSendUid(int sendUid) {
            this.sendUid = sendUid;
        }

        public void setShellOne(ShellOneBean shellOne) {
            this.shellOne = shellOne;
        }

        public void setShellTwo(ShellTwoBean shellTwo) {
            this.shellTwo = shellTwo;
        }

        public void setSuid(String suid) {
            this.suid = suid;
        }

        public void setTimeout(int timeout) {
            this.timeout = timeout;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setrLevel(int rLevel) {
            this.rLevel = rLevel;
        }

        public void setrScore(int rScore) {
            this.rScore = rScore;
        }

        public void setrWinTimes(int rWinTimes) {
            this.rWinTimes = rWinTimes;
        }

        public void setsLevel(int sLevel) {
            this.sLevel = sLevel;
        }

        public void setsScore(int sScore) {
            this.sScore = sScore;
        }

        public void setsWinTimes(int sWinTimes) {
            this.sWinTimes = sWinTimes;
        }

        /**
         * ShellOneBean and ShellTwoBean have the same two fields, uid and shell, but are separate
         * types, so one cannot be used where the other is expected.
         */
        public static class ShellOneBean {

            private int uid;
            private int shell;

            public int getShell() {
                return shell;
            }

            public int getUid() {
                return uid;
            }

            public void setShell(int shell) {
                this.shell = shell;
            }

            public void setUid(int uid) {
                this.uid = uid;
            }
        }

        public static class ShellTwoBean {

            private int uid;
            private int shell;

            public int getShell() {
                return shell;
            }

            public int getUid() {
                return uid;
            }

            public void setShell(int shell) {
                this.shell = shell;
            }

            public void setUid(int uid) {
                this.uid = uid;
            }
        }
    }
}
