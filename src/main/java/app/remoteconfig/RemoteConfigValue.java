package app.remoteconfig;

/**
 * 원격 구성 매개변수의 값을 나타낸다.
 */
public interface RemoteConfigValue {

    /**
     * 값을 boolean으로 반환한다.
     */
    boolean asBoolean();

    /**
     * 값을 <a>String</a>으로 반환한다.
     */
    String asString();

    /**
     * 값을 double로 반환한다.
     */
    double asDouble();

    /**
     * 값을 long으로 반환한다.
     */
    long asLong();

    /**
     * 값의 출처를 반환한다. 0은 정적 값, 1은 기본값, 2는 활성화된 원격 값이다.
     */
    int getSource();
}
