/*
 * Records a true/false selection for every pairing of a constant of enum A with a constant of enum
 * B, in a grid whose rows follow A's declaration order and whose columns follow B's. Lookups find
 * a constant's row or column by scanning the constants array for a reference match, then read or
 * OR across the grid. The states array is held and returned by reference, so edits through
 * getStates, or to a grid passed to the constructor or setStates, act on this object directly.
 */
package edu.renmefen.si.core.services.collection;

/**
 * <dl class="note">
 * <dt>Description:</dt>
 * <dd>
 * Keeps track of two enums and selection status of each combination.
 * </dd>
 * </dl>
 * 
 * @param <A>
 *            Enum 1
 * @param <B>
 *            Enum 2
 * 
 */
public class ComboEnumSelection<A extends Enum<A>, B extends Enum<B>>
{
    private boolean[][] states;
    private A[] aTypes;
    private B[] bTypes;

    public ComboEnumSelection(Class<A> classA, Class<B> classB)
    {
        aTypes = classA.getEnumConstants();
        bTypes = classB.getEnumConstants();
        states = new boolean[aTypes.length][bTypes.length];
    }

    /**
     * The supplied grid is used as is; its dimensions are not checked against the enum sizes.
     */
    public ComboEnumSelection(Class<A> classA, Class<B> classB,
            boolean[][] states)
    {
        aTypes = classA.getEnumConstants();
        bTypes = classB.getEnumConstants();
        this.states = states;
    }

    public A[] getAEnums()
    {
        return aTypes;
    }

    public B[] getBEnums()
    {
        return bTypes;
    }

    public String[] getANames()
    {
        String[] aStr = new String[aTypes.length];
        for (int i = 0; i < aTypes.length; i++)
            aStr[i] = aTypes[i].name();
        return aStr;
    }

    public String[] getBNames()
    {
        String[] bStr = new String[bTypes.length];
        for (int i = 0; i < bTypes.length; i++)
            bStr[i] = bTypes[i].name();
        return bStr;
    }

    public boolean[][] getStates()
    {
        return states;
    }

    public void setStates(boolean[][] states)
    {
        this.states = states;
    }

    /**
     * Sets every cell in the row of aType to state; an aType that matches no row leaves the grid
     * unchanged. The column count is read from the first row.
     */
    public void setAStates(A aType, boolean state)
    {
        for (int i = 0; i < states.length; i++)
        {
            if (aTypes[i] == aType)
            {
                for (int j = 0; j < states[0].length; j++)
                    states[i][j] = state;
                break;
            }
        }
    }

    /**
     * Column-wise OR: entry j is true when any A constant is selected together with B constant j.
     */
    public boolean[] getBStates()
    {
        boolean[] conditions = new boolean[states[0].length];
        for (int i = 0; i < conditions.length; i++)
            conditions[i] = false;
        for (int i = 0; i < states.length; i++)
        {
            for (int j = 0; j < states[0].length; j++)
                conditions[j] = conditions[j] || states[i][j];
        }
        return conditions;
    }

    /**
     * ORs down the matching column; a bType that is not found gives false.
     */
    public boolean getBState(B bType)
    {
        boolean condition = false;
        for (int i = 0; i < bTypes.length; i++)
        {
            if (bTypes[i] == bType)
            {
                for (int j = 0; j < states.length; j++)
                    condition = condition || states[j][i];
                break;
            }
        }
        return condition;
    }

    public boolean getAnyState()
    {
        boolean condition = false;
        for (int i = 0; i < bTypes.length; i++)
        {
            for (int j = 0; j < states.length; j++)
                condition = condition || states[j][i];
        }
        return condition;
    }

    /**
     * Both indices start at -1, so a constant that is not found, such as null, yields false rather
     * than an array index error.
     */
    public boolean getState(A aType, B bType)
    {
        int idA = -1;
        for (int i = 0; i < aTypes.length; i++)
            if (aTypes[i] == aType)
                idA = i;
        int idB = -1;
        for (int i = 0; i < bTypes.length; i++)
            if (bTypes[i] == bType)
                idB = i;
        if (idA >= 0 && idB >= 0)
            return states[idA][idB];
        else
            return false;
    }

    public int getNumberSelected()
    {
        int tot = 0;
        for (int i = 0; i < states.length; i++)
            for (int j = 0; j < states[0].length; j++)
                if (states[i][j])
                    tot += 1;
        return tot;
    }

    /**
     * aType must be one of A's constants, since the row index is used without a check; the result
     * is true when any cell in that row is selected.
     */
    public boolean isASelected(A aType)
    {
        int index = -1;
        for (int i = 0; i < aTypes.length; i++)
            if (aTypes[i] == aType)
                index = i;
        boolean test = false;
        for (int i = 0; i < states[index].length; i++)
            test = test || states[index][i];
        return test;
    }

}
