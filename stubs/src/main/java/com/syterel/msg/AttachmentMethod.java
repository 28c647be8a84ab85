// Stand-in for com.syterel.msg.AttachmentMethod of the outside .msg file library, which can't be had here: the constants the exchange client sets.
package com.syterel.msg;

public enum AttachmentMethod {
    EMBEDDED_MESSAGE, ATTACH_BY_VALUE
}
