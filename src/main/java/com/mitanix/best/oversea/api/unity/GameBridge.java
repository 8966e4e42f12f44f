package com.mitanix.best.oversea.api.unity;

import com.mitanix.best.NicePlayStrategy;

/**
 * What Unity's scripts reach: the strategy they call, and the sender that carries the answers back.
 */
public class GameBridge {
    private static final IGameStrategy strategy = NicePlayStrategy.getInstance();
    private static final SendMsgUnity sendMsgUnity = new SendMsgUnity();

    public static IGameStrategy getStrategy() {
        return strategy;
    }

    public static SendMsgUnity getSendMsgUnity() {
        return sendMsgUnity;
    }
}
