package com.taltevo.rest.user;

/** Turns the user's shake-to-open-door switch on (1) or off (0). */
public class UpdateShakeOpenDoorCommand {

    private Byte shakeOpenDoor;

    public Byte getShakeOpenDoor() {
        return shakeOpenDoor;
    }

    public void setShakeOpenDoor(Byte shakeOpenDoor) {
        this.shakeOpenDoor = shakeOpenDoor;
    }
}
