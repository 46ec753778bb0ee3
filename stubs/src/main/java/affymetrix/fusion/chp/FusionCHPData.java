// Stand-in for the array vendor's Fusion SDK, written for this project: common type of the CHP
// data FusionCHPDataReg.read returns.
package affymetrix.fusion.chp;

public abstract class FusionCHPData {
}
