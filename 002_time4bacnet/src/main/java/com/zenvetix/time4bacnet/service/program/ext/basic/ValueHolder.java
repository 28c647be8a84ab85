/*
 * Keeps one loaded value together with the time it was loaded, linked into a doubly linked chain
 * of earlier and later holders. A null value marks a failed load, and isOk and isError split
 * holders by that test. The navigation methods walk the previous and next links in four ways: by a
 * step count, to either end of the chain, to the nearest holder that has a value, or to the holder
 * in force at a given time. The links change only through package-private setters, so code outside
 * this package can read the chain but not relink it.
 */
package com.zenvetix.time4bacnet.service.program.ext.basic;

import com.zenvetix.time4bacnet.service.program.ext.value.IValue;

public class ValueHolder extends AValueReader
        implements IHiddenClass
{
    /**
     * ValueHolderHelper.checkMaxChainSize looks this many steps back from the newest holder and
     * unlinks that holder from the one after it, so the newest 100 holders stay chained.
     */
    public static final int MAX_CHAIN_SIZE = 100;

    private IValue value;
    private long loadTime;
    private ValueHolder previous;
    private ValueHolder next;

    ValueHolder(IValue value, long loadTime)
    {
        this.value = value;
        this.loadTime = loadTime;
    }

    @Override
    public IValue getValue()
    {
        return value;
    }

    public long getLoadTime()
    {
        return loadTime;
    }

    public long getAge()
    {
        // A load time of -1 yields -1. Any other age is clamped at 0, so a load time ahead of the
        // clock gives 0 rather than a negative age.
        return (loadTime == -1) ? -1 : Math.max(0, System.currentTimeMillis() - loadTime);
    }

    public boolean isOk()
    {
        return (value != null);
    }

    public boolean isError()
    {
        return (value == null);
    }

    public ValueHolder getPrevious()
    {
        return previous;
    }

    void setPrevious(ValueHolder previous)
    {
        this.previous = previous;
    }

    public ValueHolder getNext()
    {
        return next;
    }

    void setNext(ValueHolder next)
    {
        this.next = next;
    }

    public ValueHolder getPrevious(int count)
    {
        // Returns this for a count of 0 or below. Returns null once the chain ends before count
        // steps, e.g. a count of 3 from the second of three holders gives null.
        ValueHolder previous = this;
        for (int i = 0; i < count; i++) {
            if ((previous = previous.previous) == null) {
                break;
            }
        }
        return previous;
    }

    public ValueHolder getNext(int count)
    {
        ValueHolder next = this;
        for (int i = 0; i < count; i++) {
            if ((next = next.next) == null) {
                break;
            }
        }
        return next;
    }

    public ValueHolder getAtTime(long loadTime)
    {
        // With load times 10, 20 and 30 and this at 20: time 15 walks back to 10, time 5 finds
        // nothing and returns null, time 25 stays at 20, and time 40 moves on to 30. The result is
        // the latest holder loaded at or before the given time.
        if (this.loadTime > loadTime) {
            //  Geht zurück
            ValueHolder previous = this.previous;
            while (previous != null) {
                if (previous.loadTime <= loadTime) {
                    break;
                }
                previous = previous.previous;
            }
            return previous;
        } else {
            //  Geht voraus
            ValueHolder next = this;
            while (true) {
                ValueHolder nextNext = next.next;
                if (nextNext == null) {
                    break;
                }
                if (nextNext.loadTime > loadTime) {
                    break;
                }
                next = nextNext;
            }
            return next;
        }
    }

    public ValueHolder getFirst()
    {
        ValueHolder first = this;
        while (first.previous != null) {
            first = first.previous;
        }
        return first;
    }

    /**
     * Returns null when no holder in the chain has a value.
     */
    public ValueHolder getFirstOk()
    {
        return getFirst().getNextOkOrSelf();
    }

    public ValueHolder getLast()
    {
        ValueHolder last = this;
        while (last.getNext() != null) {
            last = last.next;
        }
        return last;
    }

    public ValueHolder getLastOk()
    {
        return getLast().getPreviousOkOrSelf();
    }

    public ValueHolder getPreviousOk()
    {
        ValueHolder previous = this.previous;
        while (previous != null) {
            if (previous.isOk()) {
                break;
            } else {
                previous = previous.previous;
            }
        }
        return previous;
    }

    public ValueHolder getPreviousOkOrSelf()
    {
        ValueHolder previous = this;
        while (previous != null) {
            if (previous.isOk()) {
                break;
            } else {
                previous = previous.previous;
            }
        }
        return previous;
    }

    public ValueHolder getNextOk()
    {
        ValueHolder next = this.next;
        while (next != null) {
            if (next.isOk()) {
                return next;
            } else {
                next = next.next;
            }
        }
        // Reaching the end of the chain leaves next null, so null means no later holder has a
        // value.
        return next;
    }

    public ValueHolder getNextOkOrSelf()
    {
        ValueHolder next = this;
        while (next != null) {
            if (next.isOk()) {
                return next;
            } else {
                next = next.next;
            }
        }
        return next;
    }

    @Override
    public String toString()
    {
        return (value != null ? value.toString() : "null");
    }

}
