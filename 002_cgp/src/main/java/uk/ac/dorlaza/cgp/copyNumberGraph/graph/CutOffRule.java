/*
 * Rules that compare a value a against a threshold b, each constant overriding eval. The ordering
 * rules compare through doubleValue, so mixed Number types compare numerically; TRUE and FALSE
 * ignore both arguments.
 */
package uk.ac.dorlaza.cgp.copyNumberGraph.graph;

/**
 * Represents a cut off rule comparing a value against a threshold.
 */
public enum CutOffRule {

    LESS_THAN {
    	boolean eval(Number a, Number b) {
        if (a.doubleValue() < b.doubleValue()) {
          return true;
        }
        return false;
	    }
    },
    GRATER_THAN {
    	boolean eval(Number a, Number b){
    		if(a.doubleValue() > b.doubleValue()){
    			return true;
    		}
    		return false;
    	}
    }, EQUALS{ boolean eval(Number a, Number b){
      // Unlike the other rules this uses Number.equals, which also compares the boxed type, so an
      // Integer 1 against a Double 1.0 gives false.
      if(a.equals(b)){
        return true;
      }
      return false;
    }},
	  LESS_THAN_OR_EQUALS{
      boolean eval(Number a, Number b){
        if(a.doubleValue() <= b.doubleValue()){
          return true;
        }
        return false;
      }
    }, GRATER_THAN_OR_EQUALS{
      boolean eval(Number a, Number b){
        if(a.doubleValue() >= b.doubleValue()){
          return true;
        }
        return false;
      }
    },TRUE{
      boolean eval(Number a, Number b){
        return true;
      }
    }, FALSE{
      boolean eval(Number a, Number b){
        return false;
      }
    } ;

    abstract boolean eval(Number a, Number b);
}
