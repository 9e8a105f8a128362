/*
 * Holds a building's rooms grouped by floor: estate, room and unit names, then floor entries that
 * each hold their rooms.
 */
package com.pelvino.www.fangjiatong.model.home.system;

import java.util.List;

public class GetRoomsListModel {

    public int flag;
    public String fv_name;
    public String room_name;
    public String unit_name;
    public List<RoomsBean> rooms;

    public static class RoomsBean {

        public String floor;
        public List<RoomBean> room;

        /**
         * Each room repeats its floor and carries type, block code and unit strings.
         */
        public static class RoomBean {

            public String room;
            public String floor;
            public String type;
            public String block_code;
            public String unit;
        }
    }
}
