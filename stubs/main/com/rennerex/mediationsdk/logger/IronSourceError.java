// Stand-in for IronSource's IronSourceError (renamed com.rennerex.mediationsdk.logger.IronSourceError): only named as a type by the mediation SDK interfaces.
package com.rennerex.mediationsdk.logger;

public class IronSourceError {
}
