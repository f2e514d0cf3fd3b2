package app.services

/** The plan request itself is PlanServiceImpl.makePlansRequest, which its data source calls. */
interface PlanService
