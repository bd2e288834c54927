/*
 * Maps the integer roles 1 to 3 to guild enum constants and back; typeOf turns any other integer,
 * including 0 and negatives, into Normal.
 */
package com.galmeto.base.constants;

public enum UserType {
    Normal(0),GuildMember(1),GuildPresident(2),GuildManager(3);

    private int type;

    UserType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public static UserType typeOf(int type){
        switch (type){
            case 1:return GuildMember;
            case 2:return GuildPresident;
            case 3:return GuildManager;
        }
        return Normal;
    }
}
