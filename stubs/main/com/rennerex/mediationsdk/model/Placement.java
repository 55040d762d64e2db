// Stand-in for IronSource's Placement (renamed com.rennerex.mediationsdk.model.Placement): only named as a type by the mediation SDK interfaces.
package com.rennerex.mediationsdk.model;

public class Placement {
}
