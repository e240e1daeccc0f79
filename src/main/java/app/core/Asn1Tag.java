package app.core;

/** The ASN.1 types a field or class is decoded as (their order is the decoder's switch). */
public enum Asn1Tag {
    ANY,
    CHOICE,
    INTEGER,
    OBJECT_IDENTIFIER,
    OCTET_STRING,
    SEQUENCE,
    SET_OF,
    BIT_STRING,
    NULL,
    UTC_TIME,
    GENERALIZED_TIME,
    BOOLEAN
}
