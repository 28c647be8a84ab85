package com.zenvetix.time4bacnet.service.program.ext.basic;

import com.zenvetix.time4bacnet.service.program.ext.value.IValue;

/**
 * Mutates chain links under the class lock so concurrent appends and trims do not interleave.
 */
public class ValueHolderHelper
        implements IHiddenClass
{
    public static ValueHolder createValueHolder(IValue value, long loadTime)
    {
        return new ValueHolder(value, loadTime);
    }

    public static synchronized void setPrevious(ValueHolder valueHolder, ValueHolder previous)
    {
        valueHolder.setPrevious(previous);
    }

    public static synchronized void setNext(ValueHolder valueHolder, ValueHolder next)
    {
        valueHolder.setNext(next);
    }

    /**
     * Prüft, ob die ValueHolder-Kette mehr als MAX_CHAIN_SIZE Referenzen enthält und trennt ggf. am letzten möglichen Punkt.
     *
     * @param lastValueHolder Der neu hinzugefügte Wert
     */
    public static synchronized void checkMaxChainSize(ValueHolder lastValueHolder)
    {
        // With this as the newest holder, over is the holder MAX_CHAIN_SIZE steps back; null means
        // the chain is still short enough.
        ValueHolder over = lastValueHolder.getPrevious(ValueHolder.MAX_CHAIN_SIZE);

        if ((over != null) && (over.getNext() != null)) {
            // Cuts both links so everything from over backwards becomes unreachable from the
            // newest holder.
            over.getNext().setPrevious(null);
            over.setNext(null);
        }
    }

}
