package common;

/** A component spec a quick log builder is given. */
public interface ProviderSpec {}
