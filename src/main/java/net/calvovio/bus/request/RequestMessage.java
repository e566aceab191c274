package net.calvovio.bus.request;

import java.io.Serializable;

/**
 * 좌석 요청 메시지 클래스
 *
 * 1. seat no
 * 2. Request type
 * 3. 요청 취소 (생성시 0)
 * 4. 추가내역
 */
public class RequestMessage implements Serializable {

    /**
     * SUID 설정
     */
    private static final long serialVersionUID = 20170920074013L;

    /**
     * Field names and types form the serialized layout; renaming, retyping or removing one changes
     * what the receiver deserializes, and it needs this class with the same serialVersionUID.
     */
    int nReserved;

    int version;
    int seatNO;
    int reqType;
    int reqCancel;

    String extraDESC;
    String strReserved;



    /**
     * 초기 메시지 생성자
     */
    public RequestMessage() {
        // Only the version is set; the seat, type and cancel fields stay 0 and both strings stay
        // null.
        this.version = 1;
    }

    /**
     * 자리 선택/요청 생성자
     * @param seatNO        (좌석번호)
     * @param reqType       (요청 type)
     * @param extraDESC     (추가내역)
     */
    public RequestMessage(int seatNO,  int reqType, String extraDESC) {
        this.version 	= 1;
        this.seatNO 	= seatNO;
        this.reqType 	= reqType;
        // A newly built request is never a cancellation.
        this.reqCancel  = 0;
        this.extraDESC 	= extraDESC;
    }

    @Override
    public String toString() {
        return "RequestMsg [ SEAT NO : " + seatNO +
                ", reqType : " + reqType +
                ", extra description : " + extraDESC + " ]";
    }

}
