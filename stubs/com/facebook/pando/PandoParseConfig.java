// Stand-in for the maker's Pando library: options of a native GraphQL response parse.
package com.facebook.pando;

public final class PandoParseConfig {}
