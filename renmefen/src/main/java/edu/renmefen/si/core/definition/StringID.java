package edu.renmefen.si.core.definition;

/**
 * This extends a basic string ID that is stored. 
 * <p>
 * This is used as a base class for other interfaces that are basically defined by a name.
 * <p>
 *
 */
public class StringID implements NamedID 
{
    /**
     * May be null through the setter or the String constructor; hashCode and equals accept null.
     */
    private String stringID;
    
   /**
    * Returns the string-based identifier for this object.
    * @return the string identifier for this object.
    */
    public String getStringID() {return stringID;}

    /**
     * Sets a string identifier for the current element.
     * @param stringID a string identifier for the current element.
     */
    public void setStringID(String stringID) {this.stringID = stringID;}
	
    /**
     * NamedID; useful for debugging so that anonymous classes are more immediately identifable.
     */
    protected StringID() {this.stringID = getClass().getSimpleName();} 
    
    /**
     * A string  ID 
     * @param name the name of the  class. 
     */
    public StringID(String name) {this.stringID = name;}
  
    /**
     * NamedID
     */
    protected StringID(NamedID id) {this.stringID = id.name();}
    
    @Override
     public String name() {return stringID;}
    
    /** {@inheritDoc } */
    @Override
    public String toString() {return stringID;}
    
    @Override
    public int hashCode()
    {
      final int PRIME = 31;
      int result = 1;
      // Hash depends only on the name, matching equals. Renaming through setStringID changes the
      // hash of an object already stored in a hash set.
      result = PRIME * result + ((stringID == null) ? 0 : stringID.hashCode());
      return result;
    }
    
    @Override
    public boolean equals(Object obj)
    {
      if (this == obj) return true;
      if (obj == null) return false;
      // An exact class match is required, so a subclass instance is never equal to a StringID with
      // the same name.
      if (getClass() != obj.getClass()) 
          return false;
      
      StringID other = (StringID) obj;
      if (stringID == null)
      {
          if (other.stringID != null) return false;
      }
      else if (!stringID.equals(other.stringID)) return false;
      
      return true;
    }
}
