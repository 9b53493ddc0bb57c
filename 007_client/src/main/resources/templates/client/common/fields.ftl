<#-- A record's fields as a form posts them back (the saves write every field, blank ones too, so a form carries
     them all): each property of o named in names, with its stored value (dates as yyyy-MM-dd HH:mm:ss, which the
     client's binder reads; numbers plain). -->
<#function formValue x><#if x?is_number><#return x?c></#if><#if x?is_date_like><#return x?string("yyyy-MM-dd HH:mm:ss")></#if><#return x></#function>
<#macro fields o names hidden=false><#list names as k><#if hidden><input type="hidden" name="${k}" value="${formValue(o[k]!"")?html}"><#else> ${k} <input name="${k}" value="${formValue(o[k]!"")?html}"></#if></#list></#macro>
