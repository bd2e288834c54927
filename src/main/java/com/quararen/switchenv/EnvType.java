package com.quararen.switchenv;

/** The server environments the app can run against, each with its stored number. */
public enum EnvType {
    Release(0),
    Beta(1),
    Dev(2);

    private final int number;

    EnvType(int number) {
        this.number = number;
    }

    /** The environment's number, as stored. */
    public int a() {
        return number;
    }
}
